/*
 * Lists theme APK files that are not installed in a grid, filled by ThemeNotinsScanTask on a
 * background thread and redrawn on the UI thread through refreshList. Icons arrive through
 * addIconTask and are kept per theme in a soft-reference cache next to a per-theme loader cache.
 * Two receivers keep the list current: one listens for package installs and removals, the other
 * for the theme delete and download actions. Themes are added by APK file name, removed by package
 * name or APK path, and tapping one opens ThemeNotinsPreviewer.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;
import com.jalvaza.store.theme.manager.ThemeManager;
import com.jalvaza.store.theme.model.ThemeInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeNotinsListActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
	ThemeNotinsListAdapter themeAdapter;
	TextView emptyText;
	GridView gridView;
	ArrayList<ThemeInfo> themes;
	ThemeNotinsScanTask apkScanTask;
	/**
	 * Soft references let the system reclaim thumbnails under memory pressure; callers must handle
	 * a cleared entry.
	 */
	HashMap<ThemeInfo, SoftReference<Bitmap>> bitmapCache;
	HashMap<ThemeInfo, ThemeNotinsIconLoader> loaderCache;
	private ThemeNotinsPackageReceiver packageChangeReceiver; // 程序安装卸载监听
	private ThemeNotinsActionReceiver themeActionReceiver;
	private final int thumbSize = 240;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_uninstalled);
		emptyText = (TextView) findViewById(R.id.empty_text);
		gridView = (GridView) findViewById(R.id.theme_grid);
		gridView.setOnItemClickListener(this);
		themes = new ArrayList<ThemeInfo>();
		bitmapCache = new HashMap<ThemeInfo, SoftReference<Bitmap>>();
		loaderCache = new HashMap<ThemeInfo, ThemeNotinsIconLoader>();		
		themeAdapter =new ThemeNotinsListAdapter(this, this, themes);
		// With automatic notification off, changes to themes appear only after refreshList posts
		// ThemeNotinsRefreshRunnable.
		themeAdapter.setNotifyOnChange(false);
		gridView.setAdapter(themeAdapter);
		packageChangeReceiver = new ThemeNotinsPackageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, so without this scheme the added and removed
		// actions would not match.
		intentFilter.addDataScheme("package");
		registerReceiver(packageChangeReceiver, intentFilter);
		themeActionReceiver = new ThemeNotinsActionReceiver(this);
		IntentFilter themeFilter = new IntentFilter();
		themeFilter.addAction("con.jalvaza.launcher.action.DELETE_THEME");
		themeFilter.addAction("con.jalvaza.launcher.action.DOWNLOAD_THEME");
		registerReceiver(themeActionReceiver, themeFilter);
		this.apkScanTask=new ThemeNotinsScanTask(this, this);
		// The scan runs on its own thread; onDestroy cancels it.
		new Thread(apkScanTask).start();
	}

	@Override
	protected void onDestroy() {
		// Teardown empties the lists and caches, drops queued callbacks and messages on the grid's
		// handler, cancels the scan, and unregisters both receivers.
		themes.clear();
		themeAdapter.clear();
		bitmapCache.clear();
		loaderCache.clear();
		themes.clear();
		bitmapCache.clear();
		loaderCache.clear();
		//清除此Handler关联的所有回调和消息
		Handler handler = gridView.getHandler();
		// getHandler returns null once the grid is detached from its window.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		//取消扫描任务
		if(apkScanTask!=null){
			apkScanTask.cancel();
		}
		unregisterReceiver(packageChangeReceiver);
		unregisterReceiver(themeActionReceiver);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_apply:
			// The button's tag carries the string passed to ThemeManager.install.
			final String packageName = (String) v.getTag();
			ThemeManager.getInstance(this).install(packageName);
			break;
		case R.id.uninstall:
			// The dialog is built on the parent activity, which is the hosting activity when this
			// screen runs as a tab of ThemeTabActivity.
			new AlertDialog.Builder(this.getParent()).setTitle("提示").setMessage(R.string.delete_theme)
			.setPositiveButton("确定",new ThemeNotinsDeleteClickListener(this, v))
			.setNegativeButton("取消",new ThemeNotinsCancelClickListener(this)).show();
			break;
		}
	}
	private static final String APK_SUFFIX=".apk";
	
	/**
	 * 先在themes文件夹下、再在rootDir文件夹下查找包名相符的apk，返回其文件名。
	 * themes文件夹无法列出时直接返回null。
	 */
	public static String findApkPath(PackageManager pm, String expectPackageName){
		// Returns a bare file name, not a full path, and does not say which folder matched. An
		// unlistable themes folder ends the search with null, while an empty one falls through to
		// rootDir. Because path and name are joined directly, both folder strings must end with a
		// separator.
		String path=StoragePaths.themesDir;
		File [] files=new File(path).listFiles();
		String result=null;
		if(files==null){
			return result;
		}
		if(files.length!=0){
			List<String> apkNames=new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				if(files[i].isFile()&&files[i].getName().endsWith(APK_SUFFIX))
					apkNames.add(files[i].getName());
			}
			for (String name : apkNames) {
				// getPackageArchiveInfo yields null for files it cannot read as packages, and
				// those are skipped; the first match in listing order wins.
				PackageInfo p = pm.getPackageArchiveInfo(path + name, PackageManager.GET_ACTIVITIES);
				if(p!=null&&p.packageName.equals(expectPackageName)){
					return name;
				}
			}
		}
		path=StoragePaths.rootDir;
		files=new File(path).listFiles();
		if(files==null||files.length==0){
			return null;
		}
		List<String> apkNames=new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {
			if(files[i].isFile()&&files[i].getName().endsWith(APK_SUFFIX))
				apkNames.add(files[i].getName());
		}
		for (String name : apkNames) {
			PackageInfo p = pm.getPackageArchiveInfo(path + name, PackageManager.GET_ACTIVITIES);
			if(p!=null&&p.packageName.equals(expectPackageName)){
				return name;
			}
		}
		return result;
	}
	/**
	 * Hands a loaded icon to the UI thread, so it can be called from worker threads.
	 */
	void addIconTask(ThemeInfo info, Bitmap bitmap){
		runOnUiThread(new ThemeNotinsIconUpdater(this
				,info,bitmap));
	}
	
	/**
	 * apkName is a bare file name, tried under themesDir first and then rootDir; a theme that
	 * loads goes to the top of the list. If neither path loads, nothing changes.
	 */
	void addTheme(String packageName,String apkName){
		ThemeInfo info = ThemeInfoLoader.loadFromPath(this, packageName, StoragePaths.themesDir+apkName);
		if(info!=null){
			themes.add(0, info);
			refreshList();
		}else{
			info = ThemeInfoLoader.loadFromPath(this, packageName, StoragePaths.rootDir+apkName);
			if(info!=null){
				themes.add(0, info);
				refreshList();
			}
		}
	}
	
	/**
	 * 通过包名来删除主题
	 */
	final void removeThemeByPackage(String packageName){
		// Removes only the first theme with this package name; a null name is ignored.
		if(packageName==null)
			return;
		ArrayList<ThemeInfo> list = this.themes;
		ThemeInfo removedTheme=null;
		for (ThemeInfo info : list) {
			if(info.getPackageName().equals(packageName)){
				removedTheme=info;
				break;
			}
		}
		// The removal happens after the loop has exited, so the list is not changed while it is
		// being iterated.
		if(removedTheme!=null){
			list.remove(removedTheme);
			refreshList();
		}
	}
	
	private void removeThemeByPath(String apkPath){
		if(apkPath==null)
			return;
		ArrayList<ThemeInfo> list = this.themes;
		ThemeInfo removedTheme=null;
		for (ThemeInfo info : list) {
			// Themes without an APK path cannot match and are skipped.
			if(info.getApkPath()==null)
				continue;
			if(info.getApkPath().equals(apkPath)){
				removedTheme=info;
				break;
			}
		}
		if(removedTheme!=null){
			list.remove(removedTheme);
			refreshList();
		}else{
			return;
		}
		
	}

	/**
	 * Callable from any thread, because the redraw is posted with runOnUiThread.
	 */
	public void refreshList(){
		runOnUiThread(new ThemeNotinsRefreshRunnable(this));
	}
	/**
	 * 删除apk文件,同时删除gridview中的item
	 */
	public void deleteApk(String apkPath){
		// The grid entry goes only if the file existed and was deleted, and only a theme whose
		// getApkPath equals this exact string is removed.
		File file = new File(apkPath); 
		if(file.exists()){
			if(file.delete()){
				removeThemeByPath(apkPath);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens ThemeNotinsPreviewer with the tapped theme's package name and APK path as extras.
		String packageName = ((ThemeInfo)parent.getItemAtPosition(position)).getPackageName();		
		String apkPath=((ThemeInfo)parent.getItemAtPosition(position)).getApkPath();
		Intent intent = new Intent(this, ThemeNotinsPreviewer.class);
		intent.putExtra("packageName", packageName);	
		intent.putExtra("apkPath", apkPath);
		startActivity(intent);
	}



}

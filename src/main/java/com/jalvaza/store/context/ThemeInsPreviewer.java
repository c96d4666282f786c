/*
 * Shows the preview images of an installed theme, named by the "packname" extra, and lets the user
 * apply or uninstall it. onCreate loads the ThemeInfo, adjusts the two buttons for the default
 * launcher package and the theme in use, fills the gallery and pager, and registers a receiver for
 * package removals. Applying shows a progress dialog and schedules the launch and a refresh.
 * dismissProgressAndFinish closes the dialog, shows a toast and finishes the screen.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;
import com.jalvaza.store.theme.manager.ThemeManager;
import com.jalvaza.store.theme.model.ThemeInfo;
import com.jalvaza.store.view.PreviewPager;

public class ThemeInsPreviewer extends Activity implements View.OnClickListener {

	private ThemeInfo themeInfo;
	private Gallery gallery;
	private ThemeInsPreviewGalleryAdapter previewAdapter;
	PreviewPager pager;
	String packName;
	private String usingPackage;
	
	private ProgressDialog progressDialog;
	/**
	 * Created with the activity but registered only after the theme loads, which is why onDestroy
	 * tolerates it not being registered.
	 */
	private BroadcastReceiver removeReceiver = new PreviewRemovedReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before content is set, so it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_preview);
		findViewById(R.id.set_theme).setOnClickListener(this);
		findViewById(R.id.uninstall_theme).setOnClickListener(this);
		pager = (PreviewPager) findViewById(R.id.page_viewer);
		gallery = (Gallery) findViewById(R.id.gallery);
		
		Intent intent = getIntent();
		packName = intent.getStringExtra("packname");
		usingPackage = intent.getStringExtra("ThemeUsing");

		// On a failed load the activity finishes before the adapter is set or the receiver is
		// registered.
		themeInfo = ThemeInfoLoader.loadTheme(this, packName);
		if(themeInfo==null){
			Toast.makeText(this, R.string.load_theme_fail, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// The uninstall button is disabled and greyed for com.jalvaza.launcher3d.
		if(packName.equals("com.jalvaza.launcher3d")){
        	findViewById(R.id.uninstall_theme).setEnabled(false);
        	((Button)findViewById(R.id.uninstall_theme)).setTextColor(getResources().getColor(R.color.grey));
        }
		
		// When this theme is the one in use, the apply button shows the using label, greyed and
		// disabled.
		if(packName.equals(usingPackage)){
			((Button)findViewById(R.id.set_theme)).setText(R.string.using);
			((Button)findViewById(R.id.set_theme)).setTextColor(getResources().getColor(R.color.grey));
			findViewById(R.id.set_theme).setEnabled(false);
		}
		
		previewAdapter = new ThemeInsPreviewGalleryAdapter(this,this,themeInfo.getPreviews());

		gallery.setAdapter(previewAdapter);

		// The pager gets one indicator per preview image and starts at the first.
		pager.setTotalItems(previewAdapter.getCount());
		pager.setCurrentItem(0);

		gallery.setOnItemSelectedListener(new ThemeInsPreviewSelectListener(this));
		// Package-removed broadcasts carry a package: URI, so the filter needs that data scheme to
		// match them.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(removeReceiver, filter);

	}

	/**
	 * Shows a non-cancelable dialog and stores it in progressDialog, where
	 * dismissProgressAndFinish and onDestroy look for it.
	 */
	private void showProgress() {
		ProgressDialog progressDialog=new ProgressDialog(this);
		progressDialog.setTitle(R.string.set_theme);
		progressDialog.setMessage(ThemeInsPreviewer.this.getString(R.string.setting)) ;
		progressDialog.setCancelable(false);
		progressDialog.show();
		this.progressDialog=progressDialog;
	}

	/**
	 * Does nothing unless a dialog is stored, so the success toast and finish happen at most once
	 * for each showProgress.
	 */
	final void dismissProgressAndFinish() {
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this, R.string.set_theme_success, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		themeInfo = null;
		// Throws IllegalArgumentException when onCreate returned early, before the receiver was
		// registered.
		try {
			unregisterReceiver(removeReceiver);
		} catch (IllegalArgumentException e) {
			// 主题加载失败时接收器没有注册
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.set_theme:
				// LaunchThemeRunnable runs 100 ms after the click on the button's handler, and
				// ThemeInsPreviewRefresher runs 4000 ms after it on the gallery's handler.
				this.showProgress();
				v.postDelayed(new LaunchThemeRunnable(this), 100);
				gallery.getHandler().postDelayed(new ThemeInsPreviewRefresher(this), 4000);
				break;
			case R.id.uninstall_theme:
				// Uninstalling the theme in use first asks for confirmation, and
				// ThemeInsApplyClickListener handles the positive choice. Any other theme is
				// uninstalled through ThemeManager at once.
				if(packName.equals(usingPackage)){
					new AlertDialog.Builder(this).setTitle("提示").setMessage("当前主题正在被使用，确定要卸载吗？")
					.setPositiveButton("确定", new ThemeInsApplyClickListener(this)).setNegativeButton("取消", null).show();
				}else {
					ThemeManager.getInstance(this).uninstall(packName);
				}
				break;
		}
	}

}

/*
 * Lists installed themes in a grid and lets the user open a preview, apply a theme by starting the
 * launcher's main component, or uninstall one. onCreate builds the item list and the bitmap and
 * task maps, attaches an adapter with notify-on-change off, registers a ThemeInsPackageReceiver
 * and a listener on the shared prefs file, and starts ThemeInsLoadTask on a thread. addTheme,
 * removeTheme and updateItemBitmap change the data and push UI work onto the main thread. The
 * launching flag and progressDialog link showLaunchDialog, dismissProgress, onResume and the timed
 * runnables posted on the grid's handler.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;
import com.jalvaza.store.theme.manager.ThemeManager;
import com.jalvaza.store.theme.model.ThemeInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ThemeInsListActivity extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	ArrayList<ThemeInfo> items; // 主题列表
	HashMap<ThemeInfo, SoftReference<Bitmap>> bitmapCache; // 图片缓冲
	HashMap<ThemeInfo, ThumbnailDecodeRunnable> taskMap; // 图片加载任务
	GridView gridView;
	ThemeInsListAdapter adapter;
	ProgressDialog progressDialog;
	private ThemeInsPackageReceiver packageReceiver;
	String currentTheme; // 当前使用的主题

	private SharedPreferences prefs;

	ThemeInsLoadTask loadTask;

	boolean launching; // 标记是否正在启动launcher
	private final int thumbSize = 240; // 主题预览图尺寸

	/**
	 * runOnUiThread runs the setter at once when called on the main thread, and otherwise queues
	 * it there. Loader threads can call this directly.
	 */
	final void updateItemBitmap(ThemeInfo appItem, Bitmap b) {
		this.runOnUiThread(new ThumbnailSetRunnable(this, appItem, b));
	}

	final void addTheme(String packageName) {
		if (packageName == null)
			return;

		// items must already hold at least one entry: add(1, ...) on an empty list throws
		// IndexOutOfBoundsException. Inserting at 1 keeps the entry at index 0 in place.
		ThemeInfo appItem = ThemeInfoLoader
				.loadTheme(ThemeInsListActivity.this, packageName);
		items.add(1, appItem);
		refreshList();
	}

	final void removeTheme(String packageName) {
		if (packageName == null)
			return;

		ArrayList<ThemeInfo> list = items;

		ThemeInfo removeItem = null;
		Iterator<ThemeInfo> it = list.iterator();
		// Only the first item with a matching package name is removed. When nothing matches, the
		// list is left alone and no refresh is posted.
		while (it.hasNext()) {
			ThemeInfo item = it.next();
			if (item.getPackageName().equals(packageName)) {
				removeItem = item;
				break;
			}
		}

		if (removeItem != null) {
			list.remove(removeItem);
			refreshList();
		}
	}

	final void dismissProgress() {
		// The toast, callback clearing and finish happen only while a launch dialog is showing.
		// launching is reset in every case.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(ThemeInsListActivity.this, R.string.ins_success,
					Toast.LENGTH_SHORT).show();

			// Passing null removes every pending runnable on the grid's handler, which cancels
			// both the 3-second dialog timeout and the 2-second refresh.
			gridView.getHandler().removeCallbacksAndMessages(null);
			if (!launching) {
				finish();
			}

		}

		launching = false;
	}

	public void refreshList() {
		this.runOnUiThread(new AdapterRefreshRunnable(this)); // 刷新所有列表项
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The preview reads the theme's package name under packname and the current theme under
		// ThemeUsing.
		Intent intent = new Intent(this,ThemeInsPreviewer.class);
		intent.putExtra("packname", ((ThemeInfo)
				parent.getItemAtPosition(position)).getPackageName());
		intent.putExtra("ThemeUsing", currentTheme);
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_apply:
			// The button's tag is expected to hold the package name of the theme to apply.
			final String packageName = (String) v.getTag();
			showLaunchDialog();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.jalvaza.launcher3d",
					"com.jalvaza.launcher3d.Launcher"));
			intent.putExtra("theme", packageName);
			startActivity(intent);

			// The adapter runs with notify-on-change off, so it is turned on just long enough for
			// one notifyDataSetChanged. This redraws the grid after the launcher has had 2 seconds
			// to switch theme.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					adapter.setNotifyOnChange(true);
					adapter.notifyDataSetChanged();
					adapter.setNotifyOnChange(false);
				}
			};
			gridView.getHandler().postDelayed(r, 2000);
			break;
		case R.id.uninstall:

			// The tag carries the package name passed to ThemeManager for uninstall.
			String pkName = (String) v.getTag();
			ThemeManager.getInstance(this).uninstall(pkName);
			break;
		}

	}

	private void showLaunchDialog() {
		// The dialog is built on the parent activity's context, so this screen must be hosted
		// inside a parent, such as a tab in an ActivityGroup.
		ProgressDialog dialog = new ProgressDialog(getParent());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(R.string.launching_title);
		if (launching) {
			dialog.setMessage(getString(R.string.launching_msg));
		} else {
			dialog.setMessage(getString(R.string.launching_msg2));
		}

		dialog.setCancelable(false);
		dialog.show();
		progressDialog = dialog;

		// getHandler returns null when the grid is not attached to a window, and then no timeout
		// is posted.
		Handler handler = gridView.getHandler();
		if (handler != null) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
						if (launching) {
							launching = false;
						}
					}

				}
			};
			// Fallback: if dismissProgress has not run within 3 seconds, the dialog is closed here
			// and launching is cleared.
			handler.postDelayed(r, 3000);
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_insprogress_item_layout);
		gridView = (GridView) findViewById(R.id.gridview_id);
		gridView.setOnItemClickListener(this);
		items = new ArrayList<ThemeInfo>();
		bitmapCache = new HashMap<ThemeInfo, SoftReference<Bitmap>>();
		taskMap = new HashMap<ThemeInfo, ThumbnailDecodeRunnable>();

		currentTheme = LauncherPrefs.getCurrentTheme(this);

		adapter = new ThemeInsListAdapter(this, this, items);
		// With notify-on-change off, list edits are not redrawn until an explicit
		// notifyDataSetChanged, such as the ones posted from refreshList and the launch runnables.
		adapter.setNotifyOnChange(false);
		gridView.setAdapter(adapter);

		packageReceiver = new ThemeInsPackageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction("com.jalvaza.launcher.action.THEME_APPLIED");
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);

		SharedPreferences prefs = getSharedPreferences("launcher.settings.prefs",
				Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		this.prefs = prefs;

		// The task gets this activity twice, as context and as owner. onDestroy stops it through
		// its cancelled flag.
		loadTask = new ThemeInsLoadTask(this, this);
		new Thread(loadTask).start();
	}

	@Override
	protected void onDestroy() {

		if (loadTask != null) {
			// The loader thread is not interrupted; it can only stop where it checks cancelled.
			loadTask.cancelled = true;
		}

		// 关闭尚未消失的对话框
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// The listener and receiver are removed before the collections are nulled, so a late
		// callback does not reach the nulled fields through them.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		unregisterReceiver(packageReceiver);
		items.clear();
		adapter.clear();
		bitmapCache.clear();
		taskMap.clear();
		items = null;
		bitmapCache = null;
		taskMap = null;
		// Pending runnables are removed before gridView is nulled, because they touch the adapter
		// and gridView.
		Handler handler = gridView.getHandler();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		gridView = null;
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// launching set before this screen comes back triggers a fresh launch that passes the
		// launcher's own package as the theme, followed by the same delayed grid refresh as in
		// onClick.
		if (launching) {
			showLaunchDialog();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.jalvaza.launcher3d",
					"com.jalvaza.launcher3d.Launcher"));
			intent.putExtra("theme", "com.jalvaza.launcher3d");
			startActivity(intent);
			Runnable r = new Runnable() {
				@Override
				public void run() {
					adapter.setNotifyOnChange(true);
					adapter.notifyDataSetChanged();
					adapter.setNotifyOnChange(false);
				}
			};
			gridView.getHandler().postDelayed(r, 2000);
		}
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only a change to current_theme rereads the theme in use and redraws the grid; other keys
		// in the shared file are ignored.
		if (key.equals("current_theme")) {
			currentTheme = LauncherPrefs.getCurrentTheme(this);
			refreshList();
		}
	}
}

/*
 * Wallpaper screen that hosts two child activities as tabs, installed-theme wallpapers and
 * downloaded wallpapers, with the tab strip hidden so one toggle button switches between them.
 * Three other buttons leave for the theme store, the system live-wallpaper picker, or another
 * wallpaper source. onClick dispatches each button by view id.
 */
package com.jalvaza.store.context;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;

/****************************
 * 壁纸标签页：主题壁纸和已下载壁纸
 * 
 */
public class WallpaperTab extends TabActivity implements View.OnClickListener {
	private Button moreButton, liveWallpaperButton, otherWallpaperButton,
			themeWallpaperButton;
	/**
	 * True while tab 1 (downloaded) is showing, matching the default chosen at the end of
	 * onCreate; after each toggle the button's label names the tab the next click will show.
	 */
	private boolean localLabelShown = true;
	private TabHost tabHost;

	/**
	 * 更多,开启了新的ACTIVITY
	 */
	private void openMainTheme() {
		Intent intent = new Intent();
		intent.putExtra("which", 1);
		intent.setClass(this, MainTheme.class);
		intent.addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		startActivity(intent);
	}

	/**
	 * 打开系统壁纸
	 */
	private void openLiveWallpaper() {
		int version = Build.VERSION.SDK_INT;
		try {
			// Targets the live-wallpaper picker by explicit class: API 11 and above uses
			// LiveWallpaperActivity, older releases use LiveWallpaperListActivity.
			Intent intent = new Intent("com.android.wallpaper.livepicker");
			if (version >= 11) {
				intent.setClassName("com.android.wallpaper.livepicker",
						"com.android.wallpaper.livepicker.LiveWallpaperActivity");
			} else {
				intent.setClassName("com.android.wallpaper.livepicker",
						"com.android.wallpaper.livepicker.LiveWallpaperListActivity");
			}

			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If that component is absent, falls back to a chooser listing the apps that handle
			// ACTION_SET_WALLPAPER.
			final Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
			Intent chooser = Intent.createChooser(pickWallpaper,
					getText(R.string.chooser_wallpaper));
			startActivity(chooser);
		}
	}

	/**
	 * 获取其他壁纸
	 */
	private void openOtherWallpaper() {
		// onClick already runs on the UI thread, where runOnUiThread executes the task at once
		// instead of posting it.
		runOnUiThread(new OpenOtherWallpaperTask(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_more:
			openMainTheme();
			break;
		case R.id.btn_sys_live_wallpaper:
			openLiveWallpaper();
			break;
		case R.id.btn_other_wallpaper:
			openOtherWallpaper();
			break;
		case R.id.btn_theme_wallpaper:
			// From tab 1 it shows tab 0 and relabels the button for going back, and from tab 0 it
			// does the reverse; the flag flips on every click.
			if (localLabelShown) {
				tabHost.setCurrentTab(0);
				themeWallpaperButton.setText("本地壁纸");
				localLabelShown = false;
			} else {

				tabHost.setCurrentTab(1);
				themeWallpaperButton.setText("主题壁纸");
				localLabelShown = true;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the no-title feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_tab);

		moreButton = (Button) findViewById(R.id.btn_down_more);
		moreButton.setOnClickListener(this);
		liveWallpaperButton = (Button) findViewById(R.id.btn_sys_live_wallpaper);
		liveWallpaperButton.setOnClickListener(this);
		otherWallpaperButton = (Button) findViewById(R.id.btn_other_wallpaper);
		otherWallpaperButton.setOnClickListener(this);
		themeWallpaperButton = (Button) findViewById(R.id.btn_theme_wallpaper);
		themeWallpaperButton.setOnClickListener(this);

		tabHost = getTabHost();
		// With the tab bar hidden, tabs change only through setCurrentTab, driven by the theme
		// button.
		tabHost.getTabWidget().setVisibility(View.GONE);

		LayoutInflater inflater = getLayoutInflater();

		// 主题标签
		TextView tab0 = (TextView) inflater.inflate(R.layout.tab_theme, null);
		tab0.setText(R.string.wallpaper_theme);
		// Tab index 0 hosts WallpaperThemeList, the installed-theme wallpapers.
		TabHost.TabSpec tabSpecZero = tabHost
				.newTabSpec("0")
				.setIndicator(tab0)
				.setContent(
						new Intent(WallpaperTab.this, WallpaperThemeList.class));
		tabHost.addTab(tabSpecZero);

		// 本地下载
		TextView tab01 = (TextView) inflater.inflate(R.layout.tab_theme, null);
		tab01.setText(R.string.already_down);
		TabHost.TabSpec tabSpec01 = tabHost
				.newTabSpec("1")
				.setIndicator(tab01)
				.setContent(
						new Intent(WallpaperTab.this, WallpaperDownList.class));
		// Tabs are indexed in the order they are added, so this is index 1, the one shown by
		// default and reached by the toggle.
		tabHost.addTab(tabSpec01);

		// 默认显示本地下载
		tabHost.setCurrentTab(1);
	}

}

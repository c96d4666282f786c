package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.manager.DownloadManager;

/**
 * Sets the selected theme wallpaper as the home screen's wallpaper.
 */
class SetWallpaperClickListener implements View.OnClickListener {

	final WallpaperThemePreview activity;

	SetWallpaperClickListener(WallpaperThemePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().addTask(activity.bitmapLoader);
	}
}

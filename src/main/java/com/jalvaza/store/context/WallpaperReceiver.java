package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the downloaded wallpapers' list current: a finished download (extra "path") joins it, a
 * deleted file leaves it.
 */
class WallpaperReceiver extends BroadcastReceiver {

	static final String DOWNLOAD_SUCCESS = "com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER";
	static final String DELETE_SUCCESS = "com.jalvaza.launcher.action.DELETE_SUCCESS_WALLPAPER";

	final WallpaperDownList activity;

	WallpaperReceiver(WallpaperDownList activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		if (path == null) {
			return;
		}
		if (DOWNLOAD_SUCCESS.equals(intent.getAction())) {
			activity.addPendingId(path);
		} else if (DELETE_SUCCESS.equals(intent.getAction())) {
			activity.removePendingId(path);
		}
	}
}

package com.jalvaza.store.context;

import android.view.View;

/**
 * The wallpaper list's back arrow: closes the screen.
 */
class ListBackListener implements View.OnClickListener {

	final WallpaperList activity;

	ListBackListener(WallpaperList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

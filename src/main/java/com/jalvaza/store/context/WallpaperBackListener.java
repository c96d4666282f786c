package com.jalvaza.store.context;

import android.view.View;

/**
 * The wallpaper detail's back arrow: closes the screen.
 */
class WallpaperBackListener implements View.OnClickListener {

	final WallpaperDetail activity;

	WallpaperBackListener(WallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

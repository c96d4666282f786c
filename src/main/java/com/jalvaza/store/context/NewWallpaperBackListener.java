package com.jalvaza.store.context;

import android.view.View;

/**
 * The new-wallpaper detail's back arrow: closes the screen.
 */
class NewWallpaperBackListener implements View.OnClickListener {

	final NewWallpaperDetail activity;

	NewWallpaperBackListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.jalvaza.store.context;

import android.view.View;

/**
 * Closes the theme wallpaper preview.
 */
class BackClickListener3 implements View.OnClickListener {

	final WallpaperThemePreview activity;

	BackClickListener3(WallpaperThemePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

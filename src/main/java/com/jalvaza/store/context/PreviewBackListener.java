package com.jalvaza.store.context;

import android.view.View;

/**
 * Closes the downloaded wallpaper preview.
 */
class PreviewBackListener implements View.OnClickListener {

	final WallpaperDownPreview activity;

	PreviewBackListener(WallpaperDownPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

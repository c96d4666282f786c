package com.jalvaza.store.context;

import android.graphics.Bitmap;

/**
 * Decodes the large preview of one theme's wallpaper off the UI thread and shows it, unless
 * another one was selected meanwhile.
 */
class PreviewLoadTask2 implements Runnable {

	final WallpaperThemePreview activity;
	private final int position;

	PreviewLoadTask2(WallpaperThemePreview activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		if (position < 0 || position >= activity.packageNames.size()) {
			return;
		}
		final Bitmap bitmap = activity.decodeSampledThemeBitmap(activity.packageNames.get(position), false);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.gallery.getSelectedItemPosition() == position) {
					activity.currentBitmap = bitmap;
					activity.wallpaperView.setImageBitmap(bitmap);
					activity.hasLoaded = true;
				}
			}
		});
	}
}

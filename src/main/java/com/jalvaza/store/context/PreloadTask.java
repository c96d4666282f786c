package com.jalvaza.store.context;

import android.graphics.Bitmap;

/**
 * Decodes a downloaded wallpaper's large preview ahead of time and shows it if that wallpaper is
 * the one selected when it is ready.
 */
class PreloadTask implements Runnable {

	final WallpaperDownPreview activity;
	private final int position;

	PreloadTask(WallpaperDownPreview activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		if (position < 0 || position >= activity.paths.size()) {
			return;
		}
		final Bitmap bitmap = activity.decodeSampledBitmap(activity.paths.get(position), false);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.gallery.getSelectedItemPosition() == position) {
					activity.currentBitmap = bitmap;
					activity.wallpaperView.setImageBitmap(bitmap);
				}
			}
		});
	}
}

package com.jalvaza.store.context;

import android.graphics.Bitmap;

/**
 * Decodes the large preview of one downloaded wallpaper off the UI thread and shows it, unless
 * it was cancelled meanwhile.
 */
class PreviewLoadTask implements Runnable {

	final WallpaperDownPreview activity;
	int position;
	volatile boolean cancelled = false;

	PreviewLoadTask(WallpaperDownPreview activity) {
		this.activity = activity;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (cancelled || position < 0 || position >= activity.paths.size()) {
			return;
		}
		activity.loading = true;
		final Bitmap bitmap = activity.decodeSampledBitmap(activity.paths.get(position), false);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loading = false;
				if (!cancelled) {
					activity.currentBitmap = bitmap;
					activity.wallpaperView.setImageBitmap(bitmap);
				}
			}
		});
	}
}

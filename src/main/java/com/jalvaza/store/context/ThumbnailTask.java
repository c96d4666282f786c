package com.jalvaza.store.context;

/**
 * Decodes one downloaded wallpaper's thumbnail and hands it to the screen.
 */
class ThumbnailTask implements Runnable {

	final WallpaperDownList activity;
	private final String path;

	ThumbnailTask(WallpaperDownList activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.onBitmapLoaded(path, activity.decodeSampledBitmap(path));
	}
}

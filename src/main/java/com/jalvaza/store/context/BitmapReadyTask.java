/*
 * Finishes a thumbnail decode for WallpaperDownList. It keeps the bitmap under its file path,
 * drops the path's resourceCache entry and redraws the grid.
 */
package com.jalvaza.store.context;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * Caches a decoded thumbnail of a downloaded wallpaper and redraws the grid.
 */
class BitmapReadyTask implements Runnable {

	final WallpaperDownList activity;
	private final String path;
	private final Bitmap bitmap;

	BitmapReadyTask(WallpaperDownList activity, String path, Bitmap bitmap) {
		this.activity = activity;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			// A soft reference lets the system reclaim the bitmap under memory pressure, which
			// leaves no cached bitmap for that path.
			activity.bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
		}
		// This runs even when decoding gave null, so the path's entry is dropped either way.
		activity.resourceCache.remove(path);
		activity.adapter.notifyDataSetChanged();
	}
}

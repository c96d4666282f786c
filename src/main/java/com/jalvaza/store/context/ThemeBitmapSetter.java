/*
 * Updates WallpaperThemeList's cache: it stores one package's thumbnail and has the grid redraw to
 * pick it up.
 */
package com.jalvaza.store.context;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * Puts a theme's thumbnail into the screen's cache and redraws the grid.
 */
class ThemeBitmapSetter implements Runnable {

	final WallpaperThemeList activity;
	private final String packageName;
	private final Bitmap bitmap;

	ThemeBitmapSetter(WallpaperThemeList activity, String packageName, Bitmap bitmap) {
		this.activity = activity;
		this.packageName = packageName;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The soft reference lets the collector reclaim the thumbnail under memory pressure.
		activity.bitmapCache.put(packageName, new SoftReference<Bitmap>(bitmap));
		activity.gridAdapter.notifyDataSetChanged();
	}
}

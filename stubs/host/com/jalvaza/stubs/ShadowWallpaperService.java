package com.jalvaza.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Device stand-in: the system's wallpaper service. Robolectric's own shadow of WallpaperManager
 * names a class that the SDK 35 runtime lacks, so WallpaperManager cannot even load on the host;
 * this shadow takes its place and keeps the bitmap that the program sets as the wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperService {

	private static Bitmap wallpaper;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}

	/** The bitmap last set as the wallpaper, or null. */
	public static Bitmap getWallpaper() {
		return wallpaper;
	}

	@Resetter
	public static void reset() {
		wallpaper = null;
	}
}

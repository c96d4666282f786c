package com.jalvaza.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Device stand-in: the system's wallpaper service. Robolectric's own shadow of WallpaperManager
 * names a class that the SDK 35 runtime lacks, so WallpaperManager cannot even load on the host;
 * this shadow takes its place and keeps the bitmap that the program sets as the wallpaper and the
 * size that it asks the wallpaper to have.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperService {

	private static Bitmap wallpaper;
	private static int desiredWidth;
	private static int desiredHeight;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}

	@Implementation
	protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
		desiredWidth = minimumWidth;
		desiredHeight = minimumHeight;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		return desiredWidth;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return desiredHeight;
	}

	/** The bitmap last set as the wallpaper, or null. */
	public static Bitmap getWallpaper() {
		return wallpaper;
	}

	@Resetter
	public static void reset() {
		wallpaper = null;
		desiredWidth = desiredHeight = 0;
	}
}

/*
 * Sets the system wallpaper from the current theme's "wallpaper" drawable, on a worker thread
 * started by applyWallpaperTheme.
 */
package com.jalvaza.launcher3d.resources;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.LauncherApplication;

class WallpaperSetter implements Runnable {
	
	private final LauncherApplication application;

	WallpaperSetter(LauncherApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		WallpaperManager wm = WallpaperManager.getInstance(application);
	    // With fallback false, a theme without this drawable leaves the wallpaper unchanged. Any
	    // failure, including a non-bitmap drawable, is caught and printed.
	    Drawable drawable = ThemeResources.loadDrawable("wallpaper", false);
	    if(drawable!=null){
			try {
				wm.setBitmap(((BitmapDrawable)drawable).getBitmap());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
}

/*
 * Background thread that passes its owner's desired wallpaper width and height to
 * suggestDesiredDimensions once, then ends.
 */
package com.jalvaza.launcher3d.view.wallpaper;

class DimensionThread extends Thread {

	final WallpaperLayer owner;

	DimensionThread(WallpaperLayer owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.wallpaperManager.suggestDesiredDimensions(owner.desiredWidth, owner.desiredHeight);
	}
}

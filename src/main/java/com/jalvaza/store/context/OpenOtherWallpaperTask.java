package com.jalvaza.store.context;

import android.content.Intent;

import com.jalvaza.launcher3d.R;

/**
 * Offers the other apps that set a wallpaper (gallery, live wallpapers, ...).
 */
class OpenOtherWallpaperTask implements Runnable {

	final WallpaperTab tab;

	OpenOtherWallpaperTask(WallpaperTab tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
		tab.startActivity(Intent.createChooser(pickWallpaper, tab.getText(R.string.chooser_wallpaper)));
	}
}

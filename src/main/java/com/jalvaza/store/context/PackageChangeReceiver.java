package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Keeps the theme wallpapers in step with installs and removals: a new package with a
 * "wallpaper" drawable joins the grid, a removed one leaves it.
 */
class PackageChangeReceiver extends BroadcastReceiver {

	final WallpaperThemeList activity;

	PackageChangeReceiver(WallpaperThemeList activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getDataString().substring("package:".length());
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			Bitmap bitmap = activity.loadPackageBitmap(packageName);
			if (bitmap != null) {
				activity.putBitmap(packageName, bitmap);
				activity.addPackage(packageName);
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			activity.removePackage(packageName);
		}
	}
}

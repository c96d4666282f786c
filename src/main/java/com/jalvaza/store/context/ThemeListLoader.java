/*
 * Builds the theme list from the launcher's own package plus every package with an activity
 * answering either theme action. It keeps only those whose wallpaper bitmap loads, then refreshes
 * the grid once at the end.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed theme packages (the launcher's own first) that hold a "wallpaper"
 * drawable, and hands each one with its thumbnail to the screen.
 */
class ThemeListLoader implements Runnable {

	final WallpaperThemeList activity;
	/**
	 * The context is held weakly so a pending run does not keep a destroyed context alive; a
	 * cleared reference ends the run.
	 */
	private final WeakReference<Context> contextRef;

	ThemeListLoader(WallpaperThemeList activity, Context context) {
		this.activity = activity;
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void run() {
		Context context = contextRef.get();
		if (context == null) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		List<String> packages = new ArrayList<String>();
		packages.add(context.getPackageName());
		for (String action : new String[] { "com.jalvaza.launcher.ACTION_THEME",
				"com.jalvaza.launcher3.ACTION_THEME" }) {
			for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY)) {
				// A package that answers both actions, or is the launcher itself, is listed only
				// once.
				if (!packages.contains(info.activityInfo.packageName)) {
					packages.add(info.activityInfo.packageName);
				}
			}
		}
		for (String packageName : packages) {
			Bitmap bitmap = activity.loadPackageBitmap(packageName);
			// Packages without a loadable wallpaper bitmap are skipped and never reach the list.
			if (bitmap != null) {
				activity.putBitmap(packageName, bitmap);
				activity.addPackage(packageName);
			}
		}
		activity.refreshGrid();
	}
}

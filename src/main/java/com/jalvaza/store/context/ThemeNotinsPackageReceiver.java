/*
 * Keeps the list of uninstalled apks opposite to package state. When a package is installed, its
 * entry is removed. When a package is removed, the receiver looks for its apk and re-adds it if a
 * path is found.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 包广播接收器。
 * 
 */
class ThemeNotinsPackageReceiver extends BroadcastReceiver {
	/**
	 * 所属的Activity.
	 */
	final ThemeNotinsListActivity activity;

	/**
	 * 构造一个包广播接收器。
	 * 
	 * @param a
	 *            所属的Activity.
	 */
	ThemeNotinsPackageReceiver(final ThemeNotinsListActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Package broadcasts carry data of the form "package:<name>", so stripping the prefix
		// leaves the package name.
		final String packageName = intent.getDataString().substring(
				"package:".length());

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			activity.removeThemeByPackage(packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			String path = ThemeNotinsListActivity.findApkPath(context.getPackageManager(),
					packageName);

			if (path != null) {
				activity.addTheme(packageName, path);
			}
		}
	}
}

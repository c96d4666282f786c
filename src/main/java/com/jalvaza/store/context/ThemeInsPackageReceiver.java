/*
 * Keeps the installed-theme list in step with broadcasts. An added package is added if it is an
 * installed theme, a removed package is dropped, and the theme-applied action dismisses the
 * progress display.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.theme.manager.ThemeInfoLoader;

/**
 * 包广播接收器。
 * 
 */
class ThemeInsPackageReceiver extends BroadcastReceiver {
	/**
	 * 所属的Activity.
	 */
	final ThemeInsListActivity activity;

	/**
	 * 构造一个包广播接收器。
	 * 
	 * @param a
	 *            所属的Activity.
	 */
	ThemeInsPackageReceiver(final ThemeInsListActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// The data string has the form "package:<name>", so cutting off the scheme prefix leaves
		// the package name; every action handled here must carry such data.
		final String packageName = intent.getDataString().substring(
				"package:".length());

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (ThemeInfoLoader.isInstalled(activity, packageName)) {
				activity.addTheme(packageName);
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// Removing the theme currently in use sets the activity's launching flag before the
			// entry is removed.
			if (packageName.equals(activity.currentTheme)) {
				activity.launching = true;
			}

			activity.removeTheme(packageName);
		} else if ("com.jalvaza.launcher.action.THEME_APPLIED".equals(action)) {
			activity.dismissProgress();
		}
	}
}

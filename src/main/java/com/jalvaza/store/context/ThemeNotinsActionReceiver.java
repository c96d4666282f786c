/*
 * Updates the list of uninstalled themes from broadcasts that carry a packageName extra. A delete
 * action removes that package's entry. A download action looks up the package's apk path and adds
 * the theme only when a path is found.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeNotinsActionReceiver extends BroadcastReceiver {
	final ThemeNotinsListActivity activity;

	ThemeNotinsActionReceiver(final ThemeNotinsListActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final String packageName = intent.getStringExtra("packageName");

		if ("con.jalvaza.launcher.action.DELETE_THEME".equals(action)) {
			activity.removeThemeByPackage(packageName);
		} else if ("con.jalvaza.launcher.action.DOWNLOAD_THEME".equals(action)) {
			String path = ThemeNotinsListActivity.findApkPath(context.getPackageManager(),
					packageName);
			if (path != null) {
				activity.addTheme(packageName, path);
			}
		}
	}
}

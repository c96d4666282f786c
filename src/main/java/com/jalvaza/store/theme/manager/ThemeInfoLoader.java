package com.jalvaza.store.theme.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.jalvaza.store.theme.model.ThemeInfo;

/**
 * Reads a theme's name and resources, from an installed package or from an apk file.
 */
public class ThemeInfoLoader {

	private static final String[] THEME_ACTIONS = { "com.jalvaza.launcher.ACTION_THEME",
			"com.jalvaza.launcher3.ACTION_THEME" };

	/** The installed theme package, or null when it is not installed. */
	public static ThemeInfo loadTheme(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			Resources resources = context.getPackageName().equals(packageName) ? context.getResources()
					: context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
			return new ThemeInfo(packageName, String.valueOf(pm.getApplicationLabel(info)), null, resources);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The theme in an apk file that is not installed, or null when the file holds no package. */
	public static ThemeInfo loadFromPath(Context context, String packageName, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
		if (packageInfo == null || packageInfo.applicationInfo == null) {
			return null;
		}
		ApplicationInfo info = packageInfo.applicationInfo;
		info.sourceDir = apkPath;
		info.publicSourceDir = apkPath;
		try {
			Resources resources = pm.getResourcesForApplication(info);
			CharSequence label = info.labelRes != 0 ? resources.getText(info.labelRes) : info.nonLocalizedLabel;
			return new ThemeInfo(packageName, label != null ? label.toString() : packageName, apkPath, resources);
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether the package is installed and answers one of the launcher's theme actions. */
	public static boolean isInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		for (String action : THEME_ACTIONS) {
			Intent intent = new Intent(action);
			intent.setPackage(packageName);
			if (!pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
				return true;
			}
		}
		return false;
	}
}

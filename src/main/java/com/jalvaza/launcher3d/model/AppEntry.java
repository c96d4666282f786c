package com.jalvaza.launcher3d.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.gl.Task;
import com.jalvaza.launcher3d.AppIconCache;

import java.util.HashMap;

/**
 * An entry of all apps: one MAIN/LAUNCHER activity of an installed package.
 */
public class AppEntry extends AppItemInfo {
	public ComponentName componentName;
	/** First install time of the package, for the time sort orders. */
	public long installTime;
	/** The component as a string: the tie-breaker of the title sort orders. */
	public String key;
	/** The stored all-apps place: page, and position in the page. */
	public int position;
	/** Index in the current all-apps order. */
	public int index;
	/** The icon texture. */
	public Task icon;
	/** Bit 0 set: a downloaded app, not a system one (it may be uninstalled). */
	public int flags;
	/** The activity that the entry was made from. */
	public ResolveInfo info;

	/**
	 * Reads the activity's title (through labelCache when given) and icon (through iconCache).
	 */
	public AppEntry(PackageManager pm, ResolveInfo info, AppIconCache iconCache,
			HashMap<Object, CharSequence> labelCache) {
		itemType = 0;
		this.info = info;
		String packageName = info.activityInfo.applicationInfo.packageName;
		componentName = new ComponentName(packageName, info.activityInfo.name);
		key = componentName.flattenToString();
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		flags = (info.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			installTime = pi.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			installTime = 0;
		}
		if (labelCache != null && labelCache.containsKey(componentName)) {
			title = labelCache.get(componentName);
		} else {
			title = info.loadLabel(pm);
			if (title == null) {
				title = info.activityInfo.name;
			}
			if (labelCache != null) {
				labelCache.put(componentName, title);
			}
		}
		icon = iconCache.getIcon(componentName, info, labelCache);
	}

	/** A new home-screen item of this app. */
	public ItemInfo2 getInfo() {
		return new ItemInfo2(this);
	}
}

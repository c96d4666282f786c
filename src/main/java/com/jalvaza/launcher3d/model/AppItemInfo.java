package com.jalvaza.launcher3d.model;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * An item that a view of the home screen, the dock or all apps shows.
 */
public class AppItemInfo extends ItemInfo {
	/** The intent that a tap launches. */
	public Intent intent;

	/**
	 * The package of a resolved activity; null for null.
	 */
	public static String packageOf(ResolveInfo info) {
		return info == null ? null : info.activityInfo.packageName;
	}
}

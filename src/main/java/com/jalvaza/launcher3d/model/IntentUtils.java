package com.jalvaza.launcher3d.model;

import android.content.Intent;

public class IntentUtils {
	/**
	 * Same as ItemInfo.getPackageName: the component's package, else the intent's package.
	 */
	public static String getPackageName(Intent intent) {
		return ItemInfo.getPackageName(intent);
	}
}

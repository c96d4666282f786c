/*
 * Content URIs for the allapps table of the com.jalvaza.launcher3d.settings provider, in a
 * notifying and a silent form.
 */
package com.jalvaza.launcher3d;

import android.net.Uri;

public final class AllAppsContract implements SettingsContract {

	public static final Uri notifyUri = Uri
			.parse("content://com.jalvaza.launcher3d.settings/allapps?notify=true");
	public static final Uri silentUri = Uri
			.parse("content://com.jalvaza.launcher3d.settings/allapps?notify=false");

	/**
	 * Builds the URI of one row: id 7 with notify false gives .../allapps/7?notify=false.
	 */
	public static Uri getAllAppsUri(long allAppsId, boolean notify) {
		return Uri.parse("content://com.jalvaza.launcher3d.settings/allapps/"
				+ allAppsId + "?notify=" + notify);
	}

}

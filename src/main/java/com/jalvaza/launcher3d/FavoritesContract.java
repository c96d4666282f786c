/*
 * Content URIs for the favorites table of the com.jalvaza.launcher3d.settings provider, in a
 * notifying and a silent form.
 */
package com.jalvaza.launcher3d;

import android.net.Uri;

public final class FavoritesContract implements SettingsContract {

	public static final Uri notifyUri = Uri
			.parse("content://com.jalvaza.launcher3d.settings/favorites?notify=true");
	public static final Uri silentUri = Uri
			.parse("content://com.jalvaza.launcher3d.settings/favorites?notify=false");

	/**
	 * Builds one row's URI: id 12 with notify true gives .../favorites/12?notify=true.
	 */
	public static Uri getFavoritesUri(long favoritesId, boolean notify) {
		return Uri.parse("content://com.jalvaza.launcher3d.settings/favorites/"
				+ favoritesId + "?notify=" + notify);
	}

}

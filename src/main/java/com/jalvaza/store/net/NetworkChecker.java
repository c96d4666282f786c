package com.jalvaza.store.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and over which kind of network.
 */
public class NetworkChecker {

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) != 0;
	}

	/**
	 * 0 no connection, 1 wifi, 2 mobile, 3 a "wap" access point, 4 the "ctwap" access point; the
	 * last two go through the system HTTP proxy.
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String apn = info.getExtraInfo();
		if (apn != null) {
			apn = apn.toLowerCase();
			if (apn.contains("ctwap")) {
				return 4;
			}
			if (apn.contains("wap")) {
				return 3;
			}
		}
		return 2;
	}
}

package com.jalvaza.launcher3d.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network connection is up, as last seen by the launcher's NetworkReceiver.
 */
public class NetworkChecker {

	private static final NetworkChecker instance = new NetworkChecker();

	private volatile boolean available;

	private NetworkChecker() {
	}

	public static NetworkChecker getInstance() {
		return instance;
	}

	/**
	 * Reads the connection state from the system.
	 */
	void update(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		available = info != null && info.isConnected();
	}

	public boolean isNetworkAvailable() {
		return available;
	}
}

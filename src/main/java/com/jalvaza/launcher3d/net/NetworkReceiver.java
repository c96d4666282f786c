package com.jalvaza.launcher3d.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps NetworkChecker current: registered for connectivity changes by the launcher.
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Takes the current state at once, before the first connectivity broadcast arrives.
	 */
	public void register(Context context) {
		NetworkChecker.getInstance().update(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkChecker.getInstance().update(context);
	}
}

package com.jalvaza.launcher3d.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Receives the system's request to close dialogs (sent when the home key is pressed) for the
 * launcher, and hands it to each registered LauncherCallback.
 */
public class BroadcastRegistry extends BroadcastReceiver {

	private final ArrayList<LauncherCallback> listeners = new ArrayList<LauncherCallback>();

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	public void addListener(LauncherCallback callback) {
		if (!listeners.contains(callback)) {
			listeners.add(callback);
		}
	}

	public void removeListener(LauncherCallback callback) {
		listeners.remove(callback);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (LauncherCallback callback : new ArrayList<LauncherCallback>(listeners)) {
			callback.onReceive(context, intent);
		}
	}
}

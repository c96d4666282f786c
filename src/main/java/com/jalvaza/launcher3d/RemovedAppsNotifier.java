/*
 * Runnable posted by PackageChangeTask that reports removed apps through onAppsRemoved, provided
 * the captured callbacks are still the model's current ones.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

/**
 * remove apps的通知
 */
class RemovedAppsNotifier implements Runnable {
	final PackageChangeTask pct;
	private final ModelCallbacks caller;
	private final ArrayList<AppEntry> apps;

	RemovedAppsNotifier(PackageChangeTask pct, ModelCallbacks mCallbacks, ArrayList<AppEntry> add) {
		this.pct = pct;
		caller = mCallbacks;
		apps = add;
	}

	public void run() {
		ModelCallbacks callbacks = null;
		if (pct.model.callbacks != null) callbacks = (ModelCallbacks) pct.model.callbacks.get();

		if (caller == callbacks && callbacks != null) {
			// The flag is false only for action 4; action 3 gives true.
			caller.onAppsRemoved(apps, pct.action != 4);
		}
	}
}

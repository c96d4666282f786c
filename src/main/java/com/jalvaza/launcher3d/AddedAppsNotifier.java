/*
 * Runnable posted by PackageChangeTask that hands newly added apps to onAppsInserted, but only if
 * the callbacks captured at creation are still the model's current ones.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

/**
 * 增加apps通知
 */
class AddedAppsNotifier implements Runnable {
	final PackageChangeTask pct;
	private final ModelCallbacks caller;
	private final ArrayList<AppEntry> apps;

	AddedAppsNotifier(PackageChangeTask pct, ModelCallbacks mCallbacks, ArrayList<AppEntry> added) {
		this.pct = pct;
		caller = mCallbacks;
		apps = added;
	}

	public void run() {
		ModelCallbacks callbacks = null;
		if (pct.model.callbacks != null) callbacks = (ModelCallbacks) pct.model.callbacks.get();

		if (caller == callbacks && callbacks != null) {
			caller.onAppsInserted(apps);
		}
	}
}

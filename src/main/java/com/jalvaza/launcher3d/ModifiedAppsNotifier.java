/*
 * Runnable posted by PackageChangeTask that passes changed apps to onAppsChanged while the
 * captured callbacks remain the model's current ones.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

/**
 * 修改apps的通知
 */
class ModifiedAppsNotifier implements Runnable {
	final PackageChangeTask pct;
	private final ModelCallbacks caller;
	private final ArrayList<AppEntry> apps;
	private final boolean animated;

	ModifiedAppsNotifier(PackageChangeTask pct, ModelCallbacks mCallbacks, ArrayList<AppEntry> add, boolean animated) {
		this.pct = pct;
		caller = mCallbacks;
		apps = add;
		this.animated = animated;
	}

	public void run() {
		ModelCallbacks callbacks = null;
		if (pct.model.callbacks != null) callbacks = (ModelCallbacks) pct.model.callbacks.get();

		// Comparing identity drops the update if different callbacks were registered after this
		// was posted.
		if (caller == callbacks && callbacks != null) {
			caller.onAppsChanged(apps);
		}
	}
}

/*
 * Runnable that PackageChangeTask posts last; it calls onModelReset only when the captured
 * callbacks are still the model's current callbacks.
 */
package com.jalvaza.launcher3d;

class AppsLoadedNotifier implements Runnable {
	final PackageChangeTask pct;
	private final ModelCallbacks caller;

	AppsLoadedNotifier(PackageChangeTask pct, ModelCallbacks mCallbacks) {
		this.pct = pct;
		caller = mCallbacks;
	}

	public void run() {
		ModelCallbacks callbacks = null;
		if (pct.model.callbacks != null) callbacks = (ModelCallbacks) pct.model.callbacks.get();

		if (caller == callbacks && callbacks != null) {
			caller.onModelReset();
		}
	}
}

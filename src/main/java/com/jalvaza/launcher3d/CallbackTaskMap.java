/*
 * Runnable that passes a package-number map to onFoldersLoaded, provided getValidCallbacks returns
 * non-null for the callbacks captured at creation.
 */
package com.jalvaza.launcher3d;

import java.util.HashMap;

class CallbackTaskMap implements Runnable {
	final CallbackResolver cr;
	private final HashMap packageNums;
	private final ModelCallbacks caller;

	CallbackTaskMap(CallbackResolver cr, ModelCallbacks mCallbacks, HashMap pacckageNumMap) {
		this.cr = cr;
		caller = mCallbacks;
		packageNums = pacckageNumMap;
	}

	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.onFoldersLoaded(packageNums);
		}
	}
}

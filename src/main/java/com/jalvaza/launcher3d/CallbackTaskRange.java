/*
 * Runnable that binds one slice of a workspace item list through onItemsBound, when
 * getValidCallbacks accepts the captured callbacks.
 */
package com.jalvaza.launcher3d;

import java.util.ArrayList;

/**
 * 按区间回调绑定条目
 */
class CallbackTaskRange implements Runnable {
	final CallbackResolver cr;
	private final ArrayList range;
	private final ModelCallbacks caller;
	private final int start, count;

	CallbackTaskRange(CallbackResolver cr, ModelCallbacks mCallbacks, ArrayList workspaceItems, int i, int j) {
		this.cr = cr;
		caller = mCallbacks;
		range = workspaceItems;
		start = i;
		count = j;
	}

	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			// Passes start and start + count, so start 6 with count 6 gives 6 and 12.
			cb.onItemsBound(range, start, start + count);
		}
	}
}

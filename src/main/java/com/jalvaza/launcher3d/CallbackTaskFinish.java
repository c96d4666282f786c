/*
 * Runnable that ends a binding pass with onBindComplete, skipped when getValidCallbacks returns
 * null for the captured callbacks.
 */
package com.jalvaza.launcher3d;

/**
 * 处理每个回调的最后状步骤的结束任务
 */
class CallbackTaskFinish implements Runnable {
	final CallbackResolver cr;
	private final ModelCallbacks caller;

	CallbackTaskFinish(CallbackResolver cr, ModelCallbacks mCallbacks) {
		this.cr = cr;
		caller = mCallbacks;
	}

	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.onBindComplete();
		}
	}
}

/*
 * Runnable that begins a binding pass by calling clearWorkspace, if getValidCallbacks still
 * accepts the captured callbacks.
 */
package com.jalvaza.launcher3d;

/**
 * 开始绑定的回调任务
 */
class StartBindingTask implements Runnable {
	final CallbackResolver cr;
	private final ModelCallbacks caller;

	StartBindingTask(CallbackResolver cr, ModelCallbacks mCallbacks) {
		this.cr = cr;
		caller = mCallbacks;
	}

	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.clearWorkspace();
		}
	}
}

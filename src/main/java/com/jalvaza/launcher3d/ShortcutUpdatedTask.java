/*
 * Runnable that passes one ShortcutInfo to bindItem, skipped when getValidCallbacks returns null
 * for the callbacks captured at creation.
 */
package com.jalvaza.launcher3d;

/**
 * 回调绑定单个条目
 */
class ShortcutUpdatedTask implements Runnable {
	final CallbackResolver cr;
	private final ShortcutInfo shortcutInfo;
	private final ModelCallbacks caller;

	ShortcutUpdatedTask(CallbackResolver cr, ModelCallbacks mCallbacks, ShortcutInfo info) {
		this.cr = cr;
		caller = mCallbacks;
		shortcutInfo = info;
	}

	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.bindItem(shortcutInfo);
		}
	}
}

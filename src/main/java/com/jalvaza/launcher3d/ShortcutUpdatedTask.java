package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.ItemInfo2;

/**
 * 回调绑定单个条目
 */
class ShortcutUpdatedTask implements Runnable {
	final CallbackResolver cr;
	private final ItemInfo2 shortcutInfo;
	private final ModelCallbacks caller;

	ShortcutUpdatedTask(CallbackResolver cr, ModelCallbacks mCallbacks, ItemInfo2 info) {
		this.cr = cr;
		caller = mCallbacks;
		shortcutInfo = info;
	}

	/**
	 * Takes the same path as an added shortcut: the update rebinds the item through bindItem.
	 */
	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.bindItem(shortcutInfo);
		}
	}
}

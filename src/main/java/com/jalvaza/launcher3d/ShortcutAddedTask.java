package com.jalvaza.launcher3d;

/**
 * 回调绑定单个条目
 */
class ShortcutAddedTask implements Runnable {
	final CallbackResolver cr;
	private final LauncherAppWidgetInfo shortcutInfo;
	private final ModelCallbacks caller;

	ShortcutAddedTask(CallbackResolver cr, ModelCallbacks mCallbacks, LauncherAppWidgetInfo info) {
		this.cr = cr;
		caller = mCallbacks;
		shortcutInfo = info;
	}

	/**
	 * Binds one app widget through onAppWidgetBound; skipped when getValidCallbacks returns null
	 * for the captured caller.
	 */
	public void run() {
		final ModelCallbacks cb = cr.getValidCallbacks(caller);
		if (cb != null) {
			cb.onAppWidgetBound(shortcutInfo);
		}
	}
}

package com.jalvaza.launcher3d.widget;

/**
 * One widget redraw pass, posted with a delay by WidgetSyncWorker.scheduleSync.
 */
class WidgetDelayedSync implements Runnable {

	final WidgetSyncWorker syncWorker;

	WidgetDelayedSync(WidgetSyncWorker syncWorker) {
		this.syncWorker = syncWorker;
	}

	@Override
	public void run() {
		if (syncWorker.widgetViews != null) {
			syncWorker.launcher.runOnUiThread(new WidgetSyncRunnable(syncWorker));
		}
	}
}

/*
 * When run, this calls the list activity's dismissProgress, the same single step the refresh
 * runnable takes.
 */
package com.jalvaza.store.context;

class ThemeListReloadRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	ThemeListReloadRunnable(ThemeInsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dismissProgress();
	}

}

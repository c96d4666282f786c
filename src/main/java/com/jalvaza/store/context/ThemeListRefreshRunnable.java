/*
 * When run, this closes the list activity's progress display by calling its dismissProgress
 * method.
 */
package com.jalvaza.store.context;

class ThemeListRefreshRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	ThemeListRefreshRunnable(ThemeInsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dismissProgress();
	}

}

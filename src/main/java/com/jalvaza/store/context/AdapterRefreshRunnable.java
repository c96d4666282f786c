/*
 * Tells the list activity's adapter that its data changed, wrapped as a Runnable so another thread
 * can hand the call to the UI thread.
 */
package com.jalvaza.store.context;

class AdapterRefreshRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	AdapterRefreshRunnable(ThemeInsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

}

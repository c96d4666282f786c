/*
 * Makes the list activity's progress dialog cancellable if one exists; when there is no dialog it
 * does nothing.
 */
package com.jalvaza.store.context;

class ProgressDialogCancelRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	ProgressDialogCancelRunnable(ThemeInsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.setCancelable(true);
		}
	}

}

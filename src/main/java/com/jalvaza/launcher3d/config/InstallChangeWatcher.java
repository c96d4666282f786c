/*
 * Polling task that refreshes the search screen while the install_or_uninstall flag in its
 * preferences is true. It reposts itself 1000 ms later on the activity's handler whatever the flag
 * says, and leaves the flag unchanged.
 */
package com.jalvaza.launcher3d.config;

  class InstallChangeWatcher implements Runnable {

	final AllAppsSearchActivity activity ;
	
	InstallChangeWatcher(AllAppsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
			
		if(activity.preferences.getBoolean("install_or_uninstall", false)) {
			activity.updateSearchResults();
		}
				
		activity.handler.postDelayed(activity.refreshTask, 1000);
	}
}

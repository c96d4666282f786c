package com.jalvaza.launcher3d.config;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the search screen's refresh (message 159, sent by scheduleRefresh) on the main thread.
 */
class RefreshHandler extends Handler {

	final AllAppsSearchActivity activity;

	RefreshHandler(AllAppsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 159) {
			activity.updateSearchResults();
		}
	}
}

package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.config.AppConfig;

/**
 * Keeps the category list's item buttons current: a package installed or removed, a theme
 * download done, cancelled or running. The installed set is updated here (the download classes
 * keep the download state) and the grid redrawn, whose adapter sets each button from that state.
 */
class DownloadStatusReceiver extends BroadcastReceiver {

	final CategoryListActivity activity;

	DownloadStatusReceiver(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			AppConfig.installedPackages.add(intent.getDataString().substring(8));
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			AppConfig.installedPackages.remove(intent.getDataString().substring(8));
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}

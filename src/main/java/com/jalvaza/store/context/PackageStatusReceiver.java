/*
 * Keeps the search result buttons in step with package and download broadcasts. Each button is
 * found in ResSearch's result list by the tag resourceId + "abc". Each branch then rewrites the
 * button's background, text and enabled state, and sometimes its click listener. Package add and
 * remove also update AppConfig.installedPackages.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.database.ResourceDao;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.model.Resource;

import java.util.List;

class PackageStatusReceiver extends BroadcastReceiver {

	final ResSearch search;

	PackageStatusReceiver(ResSearch search) {
		super();
		this.search = search;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// substring(8) drops the "package:" scheme prefix, so "package:com.x" gives "com.x".
			String packageName = intent.getDataString().substring(8);

			AppConfig.installedPackages.add(packageName);
			ResourceDao dao = new ResourceDao();
			List<Resource> res = dao.queryByPackage(context, packageName);
			if (res != null && res.size() != 0) {
				// Notifications are keyed by resource id, so this clears whatever notification was
				// posted under each matching id.
				for (int i = 0; i < res.size(); i++) {
					search.notificationManager
							.cancel(res.get(i).resourceId);
				}

				for (int i = 0; i < res.size(); i++) {
					Button button = (Button) search.resultList
							.findViewWithTag(res.get(i).resourceId + "abc");
					if (button != null) {
						button
								.setBackgroundResource(R.drawable.downloaded_selector);
						button.setText(R.string.installed);
						button.setEnabled(false);
					}
				}
			}
			// A second lookup, for resources recorded from search pages in packageResourceIds,
			// marks the button even when the database query returned nothing.
			if (AppConfig.packageResourceIds != null) {
				if (AppConfig.packageResourceIds.containsKey(packageName)) {
					Integer resourceId = AppConfig.packageResourceIds
							.get(packageName);
					Button button = (Button) search.resultList
							.findViewWithTag(String.valueOf(resourceId) + "abc");
					if (button != null) {
						button
								.setBackgroundResource(R.drawable.downloaded_selector);
						button.setText(R.string.installed);
						button.setEnabled(false);
					}
				}
			}

		} else if (intent.getAction().equals(
				"android.intent.action.PACKAGE_REMOVED")) {
			String packageName = intent.getDataString().substring(8);
			if (AppConfig.installedPackages.contains(packageName)) {
				AppConfig.installedPackages.remove(packageName);
			}
			ResourceDao dao = new ResourceDao();
			List<Resource> res = dao.queryByPackage(context, packageName);
			if (res != null && res.size() != 0) {
				for (int i = 0; i < res.size(); i++) {
					Button button = (Button) search.resultList
							.findViewWithTag(res.get(i).resourceId + "abc");
					if (button != null) {
						button.setBackgroundResource(R.drawable.download_selector);
						button.setText(R.string.install);
						button.setEnabled(true);
						// Each listener gets the whole list and its own index i, so it installs
						// the matching entry.
						button
								.setOnClickListener(new ResourceInstallClickListener(
										this, res, i, context));
					}
				}
			}
		} else {
			if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_END_THEME")) {
				// When the extra is missing, the id is 0, and only a button tagged "0abc" would
				// match.
				int resourceId = intent.getIntExtra("resourceId", 0);
				String resourceName = intent.getStringExtra("resourceName");

				try {
					Button button = (Button) search.resultList
							.findViewWithTag(resourceId + "abc");
					if (button != null) {
						button.setBackgroundResource(R.drawable.download_selector);
						button.setEnabled(true);
						button.setText(R.string.install);
						// After the download ends, the button installs the archive named
						// resourceName + ".apk".
						button
								.setOnClickListener(new NamedApkInstallClickListener2(
										this, resourceName, context));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent
					.getAction()
					.equals("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME")) {
				int resourceId = intent.getIntExtra("resourceId", 0);

				// Only resources registered by DownloadClickListener are restored. The stored
				// entry supplies the price that picks between the free and the paid listener.
				if (AppConfig.downloadingResources.containsKey(resourceId)) {
					Resource resource = AppConfig.downloadingResources
							.get(resourceId);
					try {

						Button button = (Button) search.resultList
								.findViewWithTag(resourceId + "abc");
						if (button != null) {
							button.setEnabled(true);
							// The price is compared as the exact string "0.00", so "0" or "0.0"
							// would take the paid branch.
							if (resource.price.equals("0.00")) {
								button.setBackgroundResource(R.drawable.download_selector);
								button.setText(R.string.download);
								button
										.setOnClickListener(new DownloadClickListener(
												this, context, resource));
							} else {
								button.setBackgroundResource(R.drawable.download_selector);
								// The paid button shows the raw price string, for example "￥
								// 2.00".
								button.setText("￥ " + resource.price);
								button
										.setOnClickListener(new BuyClickListener(
												this, resource, context, button));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME")) {
				int resourceId = intent.getIntExtra("resourceId", 0);
				// The button shows the task's percentage, so a progress of 42 reads "42%". With no
				// task stored yet, it reads as waiting. It stays disabled either way.
				if (AppConfig.downloadingResources.containsKey(resourceId)) {
					try {
						DownloadTask task = AppConfig.downloadTasks
								.get(resourceId);
						if (task != null) {
							int progress = task.getProgress();
							Button button = (Button) search.resultList
									.findViewWithTag(resourceId + "abc");
							button.setText(String.valueOf(progress) + "%");
							button.setEnabled(false);
						} else {
							Button button = (Button) search.resultList
									.findViewWithTag(resourceId + "abc");
							button.setText(R.string.waiting_for_download);
							button.setEnabled(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

/*
 * Runs on the UI thread to push a progress value into an existing DownloadNotification. It
 * broadcasts updateAction when set and redraws the bar and percentage, then cancels the
 * notification once the resource is no longer a key in AppConfig.downloadingResources.
 */
package com.jalvaza.store.download;

import android.content.Intent;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;

class ProgressUpdateTask implements Runnable {
	private final int progress;
	final DownloadNotification notification;

	ProgressUpdateTask(DownloadNotification notify, int progress) {
		this.notification = notify;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (notification.updateAction!= null) {
			Intent intent = new Intent();
			intent.setAction(notification.updateAction);
			intent.putExtra("resourceId",
					notification.resource.resourceId);
			intent.putExtra("packageName",
					notification.resource.packageName);
			intent.putExtra("progress", progress);
			notification.context.sendBroadcast(intent);
		}
		// Needs onProgress to have run first, since it reuses that notification and its
		// contentView.
		notification.notification.contentView.setProgressBar(R.id.download_progress_progressbar, 100,
				progress, false);
		// The name is cut to 10 characters plus "...", while onProgress shows it in full.
		notification.notification.contentView.setTextViewText(R.id.download_progress_appname, ""
				+ notification.truncateName(notification.appName, 10) + ":"
				+ progress + "%");
		notification.notificationManager.notify(notification.notificationId,
				notification.notification);
		
		if(!AppConfig.downloadingResources.containsKey(notification.resource.resourceId)){
			notification.notificationManager.cancel(notification.notificationId);
		}
		
	}
}

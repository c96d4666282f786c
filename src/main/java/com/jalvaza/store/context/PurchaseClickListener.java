/*
 * Starts a free theme download on click. Without a network it shows a toast on the UI thread and
 * stops. Otherwise it creates a DownloadTask that will broadcast the download action, registers
 * the task and the resource under resourceId, sets the button to disabled downloading text and
 * queues the task with the DownloadManager singleton.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.net.NetworkChecker;

class PurchaseClickListener implements View.OnClickListener {
	final ThemeEventReceiver receiver;
	private final Context context;
	private final Resource resource;

	/**
	 * 构造
	 * 
	 * @param resource
	 */
	PurchaseClickListener(ThemeEventReceiver receiver, Context context, Resource resource) {
		this.receiver = receiver;
		this.context = context;
		this.resource = resource;
	}

	@Override
	public void onClick(View arg0) {
		if (!NetworkChecker.isNetworkAvailable(receiver.context)) {
			((Activity) receiver.context).runOnUiThread(new ShowToastRunnable(this));
			return;
		}
		DownloadTask downloadTask = DownloadTaskFactory.createTask(context, resource, "con.jalvaza.launcher.action.DOWNLOAD_THEME", true);

		AppConfig.downloadTasks.put(resource.resourceId, downloadTask);
		// ThemeEventReceiver reads this map on cancel and running broadcasts to restore or update
		// the button.
		AppConfig.downloadingResources.put(resource.resourceId, resource);
		// Disabling prevents a second task for the same resourceId; the cast assumes the clicked
		// view is a Button.
		arg0.setEnabled(false);
		((Button) arg0).setText(R.string.downloading_theme);
		DownloadManager.getInstance().addTask(downloadTask);
	}
}

/*
 * Background step for a free download. It builds a download task for the resource and records both
 * the task and the resource in the shared AppConfig maps, keyed by resource id. It then disables
 * the button on the UI thread and hands the task to the download manager.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

class DownloadTask implements Runnable {
	final DownloadConfirmListener owner;

	private final Resource resource;

	private final Button button;

	private final Context context;

	DownloadTask(final DownloadConfirmListener owner, final Context context,
			final Resource resource, final Button button) {
		this.owner = owner;
		this.context = context;
		this.resource = resource;
		this.button = button;
	}

	@Override
	public void run() {
		final com.jalvaza.store.download.DownloadTask task;
		try {
			// The two action strings go to the factory as the running and end actions; any
			// exception here is only logged, and nothing is registered or queued.
			task = DownloadTaskFactory.createTask(context, resource, null,
					"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
					"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
			// Both maps are filled before queueing, so the detail handler's downloadTasks check
			// already shows this resource as downloading.
			AppConfig.downloadTasks.put(resource.resourceId, task);
			AppConfig.downloadingResources.put(resource.resourceId, resource);

			((Activity) context).runOnUiThread(new DisableButtonRunnable(this, button));
			// The context must be an Activity for the runOnUiThread call above; a failed cast is
			// caught and the task is then never queued.
			DownloadManager.getInstance().addTask(task);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}

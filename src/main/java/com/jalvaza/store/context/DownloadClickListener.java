/*
 * Starts the download of a free resource when its button is tapped, or shows a no-network toast
 * instead. The task is stored in AppConfig under the resource id before it is queued, so
 * PackageStatusReceiver can find it when progress broadcasts arrive.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.net.NetworkChecker;
import com.jalvaza.store.model.Resource;

class DownloadClickListener implements View.OnClickListener {

	final PackageStatusReceiver receiver;

	private final Context context;

	private final Resource resource;

	DownloadClickListener(PackageStatusReceiver receiver, Context context,
			Resource resource) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.resource = resource;
	}

	public void onClick(final View v) {

		if (!NetworkChecker.isNetworkAvailable(receiver.search)) {
			receiver.search.runOnUiThread(new ShowToastRunnable2(this));
		} else {

			// The two action strings name the broadcasts sent while running and at the end, and
			// PackageStatusReceiver compares them exactly, spelling included.
			DownloadTask task = DownloadTaskFactory.createTask(context,
					resource, null,
					"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
					"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
			AppConfig.downloadTasks.put(resource.resourceId, task);
			AppConfig.downloadingResources.put(resource.resourceId, resource);
			// A disabled button blocks a second task for the same resource until an end or cancel
			// broadcast enables it again.
			v.setEnabled(false);
			((Button) v).setText(R.string.waiting_for_download);
			DownloadManager.getInstance().addTask(task);
		}
	}
}

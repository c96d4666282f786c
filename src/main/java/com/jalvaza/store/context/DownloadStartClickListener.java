/*
 * Restarts a download from the detail screen after a cancel, once the broadcast receiver has put
 * this listener back on the apply button. It runs the same steps as the screen's own download
 * button but builds the task with the context it was given. It checks the network, swaps the
 * button for the progress area, registers the task and resource by id, broadcasts the running
 * action and then queues the task.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.net.NetworkChecker;

class DownloadStartClickListener implements View.OnClickListener {

	final PackageAndDownloadReceiver receiver;
	
	private final Context context;
	
	DownloadStartClickListener(PackageAndDownloadReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (!NetworkChecker.isNetworkAvailable(receiver.detail)) {
			receiver.detail.runOnUiThread(new DownloadStartToastRunnable(this));
			return;
		}
		// 8 and 0 are the values of View.GONE and View.VISIBLE.
		v.setVisibility(8);
		receiver.detail.bottomLayout.setVisibility(0);
		receiver.detail.prevButton.setImageResource(R.drawable.bt_pause);	
		final DownloadTask downloadTask = DownloadTaskFactory.createTask(context, receiver.detail.resource, null,
				"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME", "con.jalvaza.launcher.action.DOWNLOAD_THEME", true);
		AppConfig.downloadTasks.put(receiver.detail.resource.resourceId, downloadTask);
		AppConfig.downloadingResources.put(receiver.detail.resource.resourceId, receiver.detail.resource);
		Intent intent = new Intent();
		intent.setAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
		intent.putExtra("resourceId", receiver.detail.resource.getResourceId());
        receiver.detail.sendBroadcast(intent);
		DownloadManager.getInstance().addTask(downloadTask);

	}

}

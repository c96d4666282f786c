/*
 * Starts a download for the resource shown on the detail screen. Without a network it only shows
 * an error toast. Otherwise it swaps the clicked button for the progress area and builds a
 * download task. It then records the task and the resource in the shared AppConfig maps under the
 * resource id, broadcasts the running action and queues the task with the download manager.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.net.NetworkChecker;

class DownloadButtonListener implements View.OnClickListener {

	final ResourceDetailHandler holder;
	
	DownloadButtonListener(ResourceDetailHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (!NetworkChecker.isNetworkAvailable(holder.detail)) {
			holder.detail.runOnUiThread(new DownloadErrorToastRunnable(this));
			return;
		}
		v.setVisibility(View.GONE);
		holder.detail.bottomLayout.setVisibility(View.VISIBLE);
		holder.detail.prevButton.setImageResource(R.drawable.bt_pause);
		final DownloadTask downloadTask = DownloadTaskFactory.createTask
				(holder.detail, holder.detail.resource, null, "com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME", "con.jalvaza.launcher.action.DOWNLOAD_THEME", true);
		// Both are registered before the task is queued, because the progress receiver resets to
		// 0% whenever downloadTasks lacks this id.
		AppConfig.downloadTasks.put(holder.detail.resource.resourceId, downloadTask);
		AppConfig.downloadingResources.put(holder.detail.resource.resourceId, holder.detail.resource);
		Intent intent = new Intent();
		intent.setAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
		intent.putExtra("resourceId", holder.detail.resource.getResourceId());
		holder.detail.sendBroadcast(intent);
		DownloadManager.getInstance().addTask(downloadTask);
	}

}

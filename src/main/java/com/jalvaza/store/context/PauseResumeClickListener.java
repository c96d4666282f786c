/*
 * Toggles the shown resource's download between paused and running, and switches the prevButton
 * image to match.
 */
package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.manager.DownloadManager;

class PauseResumeClickListener implements View.OnClickListener {
	final ResourceDetailHandler owner;

	PauseResumeClickListener(final ResourceDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {

		// Nothing happens when no task is registered for this resource id.
		if (AppConfig.downloadTasks.containsKey(owner.detail.resource.resourceId)) {
			// A paused task is unpaused and queued again in the download manager, while a running
			// one is only marked paused; both paths turn proxy use off.
			if (AppConfig.downloadTasks.get(owner.detail.resource.resourceId).isPaused()) {
				// The image shows the state after the click (next_but_selector while running,
				// pause while paused), the same pairing the detail handler uses at render time.
				owner.detail.prevButton.setImageResource(R.drawable.next_but_selector);
				AppConfig.downloadTasks.get(owner.detail.resource.resourceId)
						.setPaused(false);
				AppConfig.downloadTasks.get(owner.detail.resource.resourceId)
						.setUseProxy(false);
				DownloadManager.getInstance().addTask(
						AppConfig.downloadTasks.get(owner.detail.resource.resourceId));
			}
			else {
				owner.detail.prevButton.setImageResource(R.drawable.pause);
				AppConfig.downloadTasks.get(owner.detail.resource.resourceId)
						.setPaused(true);
				AppConfig.downloadTasks.get(owner.detail.resource.resourceId)
						.setUseProxy(false);

			}
		}
	}

}

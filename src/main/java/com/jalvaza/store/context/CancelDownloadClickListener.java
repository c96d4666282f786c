/*
 * Cancels the shown resource's download from the detail screen. It resets the progress bar and
 * percentage text to zero, hides the download bar and shows the apply button again. It then stops
 * and unregisters any task held for the resource id and broadcasts a cancel action carrying that
 * id.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;

class CancelDownloadClickListener implements View.OnClickListener {
	final ResourceDetailHandler owner;

	CancelDownloadClickListener(final ResourceDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.detail.progressBar.setProgress(0);
		owner.detail.titleText.setText("0%");
		owner.detail.nextButton.setImageResource(R.drawable.cancel_but_selector);
		owner.detail.applyButton.setVisibility(View.VISIBLE);
		owner.detail.bottomLayout.setVisibility(View.GONE);
		// When no task is registered for this id, only the view reset and the broadcast run.
		if (AppConfig.downloadTasks.containsKey(new Integer(
				owner.detail.resource.resourceId))) {
			// The task is marked paused before it leaves the shared map, because after removal
			// this listener can no longer reach it.
			AppConfig.downloadTasks.get(owner.detail.resource.resourceId)
					.setPaused(true);
			AppConfig.downloadTasks.remove(Integer.valueOf(owner.detail.resource.resourceId));
			// The notification is cancelled by resource id, so its id must equal the resource id
			// used when it was posted.
			owner.detail.notificationManager
					.cancel(owner.detail.resource.resourceId);
		}

		final Intent intent = new Intent();
		intent.setAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
		intent.putExtra("resourceId", owner.detail.resource.getResourceId());
		owner.detail.sendBroadcast(intent);

	}

}

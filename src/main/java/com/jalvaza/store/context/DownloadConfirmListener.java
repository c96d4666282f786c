/*
 * Handles the confirm button of the download dialog. It closes the dialog, then checks
 * connectivity using the search activity reached through the owner chain. When offline it posts an
 * error toast to that activity's UI thread. Otherwise it starts a background DownloadTask that
 * registers and queues the download.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.net.NetworkChecker;

/**
 * 下载确认对话框中“确认”按钮的点击监听器；
 * 
 * 点击后，如果网络可用，则开启下载任务，禁用按钮，并将任务放入到下载队列
 * 
 */
 class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final PayDialogRunnable owner;

	private final Resource resource;

	private final Button button;

	private final Context context;

	DownloadConfirmListener(final PayDialogRunnable owner, final Context context,
			final Resource resource, final Button button) {
		this.owner = owner;
		this.context = context;
		this.resource = resource;
		this.button = button;
	}

	@Override
	public void onClick(final DialogInterface di, final int o) {
		// The dialog is dismissed first so it closes whether or not the download can start.
		di.dismiss();
		if (!NetworkChecker.isNetworkAvailable(owner.task.listener.receiver.search)) {
			owner.task.listener.receiver.search
					.runOnUiThread(new ShowNetworkErrorToast(this));
		} else {
			new Thread(new DownloadTask(this, context, resource, button))
					.start();
		}
	}
}

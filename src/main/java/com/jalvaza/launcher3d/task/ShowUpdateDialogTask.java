/*
 * Builds and shows the update prompt on the UI thread, using the content view that UpdateCheckTask
 * inflated and filled with the release description. The download button hands the URL and file
 * name to ConfirmDownloadListener; cancel has no listener, so it only closes the dialog.
 */
package com.jalvaza.launcher3d.task;

import android.app.AlertDialog;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

class ShowUpdateDialogTask implements Runnable {

	final UpdateCheckTask owner;

	private final String downloadUrl;

	private final String fileName;

	ShowUpdateDialogTask(UpdateCheckTask updateCheckTask, String downloadUrl, String fileName) {
		owner = updateCheckTask;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
	}

	@Override
	public void run() {

		new AlertDialog.Builder(owner.activity).setTitle(Launcher.getInstance().getString(R.string.str_find_new_version))
				.setView(owner.view).setPositiveButton(Launcher.getInstance().getString(R.string.str_download), new ConfirmDownloadListener(this, downloadUrl, fileName))
				.setNegativeButton(Launcher.getInstance().getString(R.string.str_cancel), null).create().show();
	}

}

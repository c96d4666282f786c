/*
 * Positive-button handler of the update dialog. It asks Launcher for a download intent for the URL
 * and file name that UpdateCheckTask supplied, and starts that service through UpdateCheckTask's
 * activity. The file name has already passed UpdateCheckTask's download-directory check.
 */
package com.jalvaza.launcher3d.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvaza.launcher3d.Launcher;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	final ShowUpdateDialogTask owner;

	private final String downloadUrl;

	private final String fileName;

	ConfirmDownloadListener(ShowUpdateDialogTask showUpdateDialogTask, String downloadUrl, String fileName) {
		owner = showUpdateDialogTask;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = Launcher.getInstance().createDownloadIntent(downloadUrl, fileName);

		owner.owner.activity.startService(intent);
	}

}

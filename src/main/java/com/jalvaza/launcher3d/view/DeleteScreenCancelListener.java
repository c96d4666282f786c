/*
 * Handles a click on the dialog's button by dismissing that same dialog; no page is removed and
 * the workspace's pages stay as they were.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

/**
 * Keeps the page: the dialog closes.
 */
class DeleteScreenCancelListener implements DialogInterface.OnClickListener {
	final GLWorkspace workspace;

	DeleteScreenCancelListener(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

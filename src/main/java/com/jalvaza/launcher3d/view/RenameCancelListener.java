/*
 * Dismisses the rename dialog on click without reading its text, so the item's title and database
 * row stay unchanged.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

/**
 * Keeps the old name: the dialog closes.
 */
class RenameCancelListener implements DialogInterface.OnClickListener {
	final GLWorkspace workspace;

	RenameCancelListener(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

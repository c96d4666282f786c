package com.jalvaza.launcher3d.view.folder;

import android.content.DialogInterface;

/**
 * Negative button of the folder's rename dialog: closes the dialog and redraws.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final FolderDock owner;

	CancelClickListener(FolderDock owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.requestRedraw();
	}
}

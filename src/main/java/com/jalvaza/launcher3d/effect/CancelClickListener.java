/*
 * Negative-button handler for the folder-name dialog: it closes the dialog and asks the owning
 * dock to redraw.
 */
package com.jalvaza.launcher3d.effect;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PreviewDock owner;

	CancelClickListener(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.requestRedraw();
	}
}

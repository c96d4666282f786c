package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

/**
 * Confirms deleting a page that still holds items: the preview plays the deletion, or the page
 * goes at once outside preview.
 */
class DeleteScreenConfirmListener implements DialogInterface.OnClickListener {
	final GLWorkspace workspace;
	private final int index;

	DeleteScreenConfirmListener(GLWorkspace workspace, int index) {
		this.workspace = workspace;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (workspace.previewMode) {
			workspace.previewManager.getPreviewController().openItem(index);
		} else {
			workspace.deleteScreen(index);
		}
		dialog.dismiss();
	}
}

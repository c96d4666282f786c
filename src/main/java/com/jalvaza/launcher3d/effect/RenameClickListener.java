/*
 * Confirm handler for the folder-name dialog. An empty name or one over 8 characters only shows a
 * message. A valid name opens the item panel, hides the folder overlay, stores the name on the
 * workspace as pending, pauses the preview and sets action type 2, then dismisses the dialog and
 * redraws.
 */
package com.jalvaza.launcher3d.effect;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

class RenameClickListener implements DialogInterface.OnClickListener {
	final PreviewDock owner;
	private final EditText field;
	private final Launcher context;

	RenameClickListener(PreviewDock previewDock, EditText field,
			Launcher context) {
		owner = previewDock;
		this.field = field;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String label = field.getText().toString();
		if ((label == null) || (label.equals("")))
			context.showMessage(owner.launcher
					.getString(R.string.folder_name_cannot_null));
		else if (label.length() > 8) {
			context.showMessage(owner.launcher
					.getString(R.string.folder_name_too_long));
		} else {
			owner.host.getWidgetPanel().show(
					owner.host.getLauncher().getTaskManager(), owner.dock, null).open();
			owner.host.hideFolderOverlay(false);
			owner.dock.setPendingName(label);
			owner.dock.getPreviewManager().onPause();
			owner.dock.setActionType(2);
			dialog.dismiss();
			owner.requestRedraw();
		}
	}
}

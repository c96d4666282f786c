/*
 * Checks the trimmed entry first, then writes it to the item's info, the database and the view in
 * that order, and only then dismisses the dialog.
 */
package com.jalvaza.launcher3d.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.folder.Folder;

/**
 * Takes the new name of a dragged item: empty or longer than 8 characters is refused; otherwise
 * the item's title, its database row and its label change.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
	static final int MAX_LENGTH = 8;

	final GLWorkspace workspace;
	private final EditText editText;
	private final Context context;
	private final GLView view;
	private final AppItemInfo info;

	RenameConfirmListener(GLWorkspace workspace, EditText editText, Context context, GLView view,
			AppItemInfo info) {
		this.workspace = workspace;
		this.editText = editText;
		this.context = context;
		this.view = view;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Surrounding spaces are trimmed before the length check, so "  ab " counts as 2
		// characters and an all-space entry counts as empty.
		String name = editText.getText().toString().trim();
		// A refused name returns here, before anything is stored and before the explicit dismiss.
		if (name.length() == 0 || name.length() > MAX_LENGTH) {
			Toast.makeText(context, "\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a, \u6700\u591a8\u4e2a\u5b57",
					Toast.LENGTH_SHORT).show();
			return;
		}
		info.title = name;
		ItemAnimator.updateItemInDatabase(context, info);
		// Cells and folders each show the name their own way; any other view only gets the
		// re-render below.
		if (view instanceof CheckableCell) {
			((CheckableCell) view).setIconByName(name);
		} else if (view instanceof Folder) {
			((Folder) view).setTitle(name);
		}
		view.requestRender();
		dialog.dismiss();
	}
}

package com.jalvaza.launcher3d.view.folder;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs shortly after the rename dialog opens: shows the soft keyboard for the name field if the
 * field had the focus when the dialog was built.
 */
class DelayedActionRunnable implements Runnable {
	final FolderDock owner;
	private final View view;
	private final boolean focused;

	DelayedActionRunnable(FolderDock owner, View view, boolean focused) {
		this.owner = owner;
		this.view = view;
		this.focused = focused;
	}

	@Override
	public void run() {
		if (focused) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		}
	}
}

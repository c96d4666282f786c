/*
 * Dialog click listener whose onClick takes no action. It only stores a reference to the owning
 * layout.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final AllAppsLayout owner;

	EmptyDialogClickListener(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

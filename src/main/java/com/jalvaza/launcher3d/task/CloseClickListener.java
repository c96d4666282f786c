/*
 * Click handler for the plain binder's online negative button; it dismisses the dialog, reached
 * through the binder's owner.
 */
package com.jalvaza.launcher3d.task;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final BindViewTask owner;

	CloseClickListener(BindViewTask bindViewTask) {
		owner = bindViewTask;
	}

	@Override
	public void onClick(View v) {

		owner.owner.card.dismiss();
	}
}

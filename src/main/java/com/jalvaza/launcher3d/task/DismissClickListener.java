/*
 * Click handler for the plain binder's offline negative button; it only dismisses the dialog.
 */
package com.jalvaza.launcher3d.task;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final BindViewTask owner;

	DismissClickListener(BindViewTask bindViewTask) {
		owner = bindViewTask;
	}

	@Override
	public void onClick(View v) {

		owner.owner.card.dismiss();
	}
}

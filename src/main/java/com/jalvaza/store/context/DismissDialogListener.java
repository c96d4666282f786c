/*
 * Dialog button listener that simply dismisses its dialog, starting no download or other work.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PayDialogRunnable owner;

	DismissDialogListener(final PayDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface di, final int o) {
		di.dismiss();
	}
}

/*
 * Dialog button listener that only dismisses the dialog. It serves as the purchase dialog's cancel
 * button.
 */
package com.jalvaza.store.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PurchaseClickListener owner;

	CancelDialogListener(PurchaseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

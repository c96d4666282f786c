package com.jalvaza.store.context;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShowDownloadConfirmDialog owner;

	DismissDialogListener(final ShowDownloadConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface di, final int o) {
		di.dismiss();
	}
}

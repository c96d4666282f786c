/*
 * Dialog button listener for the purchase confirmation dialog whose only action is to dismiss that
 * dialog, so no charge is requested.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;

/**
 * 购买确认对话框中“取消”按钮的监听器
 * 
 * 
 */
 class CancelDialogListener implements DialogInterface.OnClickListener {
	final ShowPurchaseDialog owner;

	CancelDialogListener(final ShowPurchaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface di, final int o) {
		di.dismiss();
	}
}

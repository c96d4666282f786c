/*
 * Runs when the purchase dialog is confirmed. It dismisses the dialog, then either posts a
 * no-network toast to the UI thread or starts a new thread that runs PaymentCheckTask for the
 * chosen resource, row and button.
 */
package com.jalvaza.store.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.net.NetworkChecker;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	final PurchaseClickListener purchaseListener;
	private final Resource resource;
	private final int position;
	private final View view;

	PurchaseConfirmListener(PurchaseClickListener purchaseListener,
			Resource resource, int position, View view) {
		this.purchaseListener = purchaseListener;
		this.resource = resource;
		this.position = position;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!NetworkChecker.isNetworkAvailable(purchaseListener.adapter.context)) {
			((Activity)purchaseListener.adapter.context).runOnUiThread(new ToastRunnable(this));
		} else { // 在后台线程中查询支付状态
			// Each confirmation gets a fresh thread because the payment check makes blocking
			// network calls.
			new Thread(new PaymentCheckTask(this, resource, position, view)).start();
		}
	}
}

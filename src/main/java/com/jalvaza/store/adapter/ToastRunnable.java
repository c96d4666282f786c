/*
 * Shows a short no-network toast with the adapter's context. PurchaseConfirmListener posts it to
 * the UI thread.
 */
package com.jalvaza.store.adapter;

import android.widget.Toast;

import com.jalvaza.store.R;

class ToastRunnable implements Runnable {
	final PurchaseConfirmListener owner;

	ToastRunnable(PurchaseConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.purchaseListener.adapter.context, R.string.no_network, Toast.LENGTH_SHORT).show();
	}
}

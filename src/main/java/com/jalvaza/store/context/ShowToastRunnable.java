/*
 * Shows a short purchase network error toast with the owning listener's receiver context;
 * PurchaseClickListener runs it on the UI thread.
 */
package com.jalvaza.store.context;

import android.widget.Toast;

import com.jalvaza.store.R;

/**
 * 显示吐士消息的任务类
 */
class ShowToastRunnable implements Runnable {
	final PurchaseClickListener owner;

	/**
	 * 构造
	 * 
	 * @param purchaseClickListener
	 */
	ShowToastRunnable(PurchaseClickListener purchaseClickListener) {
		this.owner = purchaseClickListener;
	}

	@Override
	public void run() {
		Toast.makeText(owner.receiver.context, R.string.purchase_netwok_error,
				Toast.LENGTH_SHORT).show();
	}
}

/*
 * Handles the purchase button of the price confirmation dialog. It closes the dialog and runs the
 * charge request through PurchaseTask on a new thread, which keeps the network call off the UI
 * thread.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.jalvaza.store.model.Resource;

/**
 * 点击购买按钮后，弹出的确认对话框中，“购买”按钮的事件监听器；
 * 
 * 点击后，发起购买的请求；根据响应结果判断购买请求是否成功
 * 
 * 
 */
 class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	final ShowPurchaseDialog owner;

	private final Resource resource;

	private final Context context;

	private final Button button;

	PurchaseConfirmListener(final ShowPurchaseDialog owner,
			final Resource resource, final Context context,
			final Button button) {
		this.owner = owner;
		this.resource = resource;
		this.context = context;
		this.button = button;
	}

	@Override
	public void onClick(final DialogInterface di, final int o) {
		di.dismiss();
		new Thread(new PurchaseTask(this, resource, context, button)).start();
	}
}

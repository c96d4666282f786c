/*
 * Runnable that builds and shows the purchase confirmation dialog for a paid resource. The message
 * is a localized prefix followed by the yen sign and the price string. The positive button hands
 * the resource, context and button to PurchaseConfirmListener, and the negative button only
 * dismisses.
 */
package com.jalvaza.store.context;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.model.Resource;

class ShowPurchaseDialog implements Runnable {
	final PayCheckRunnable owner;

	private final Context context;

	private final Resource resource;

	private final Button button;

	ShowPurchaseDialog(final PayCheckRunnable owner, final Context context,
			final Resource resource, final Button button) {
		this.owner = owner;
		this.context = context;
		this.resource = resource;
		this.button = button;
	}

	@Override
	public void run() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The price is shown as stored: price "6.00" gives the prefix followed by "￥ 6.00".
		builder.setMessage(context
				.getString(R.string.purchase_confirm_price_prefix)
				+ "￥ " + resource.price);
		builder.setTitle(R.string.purchase_confirm_title);
		builder.setPositiveButton(R.string.purchase_confirm_purchase,
				new PurchaseConfirmListener(this, resource, context, button));
		builder.setNegativeButton(R.string.btn_cancel, new CancelDialogListener(
				this));
		builder.create().show();
	}
}

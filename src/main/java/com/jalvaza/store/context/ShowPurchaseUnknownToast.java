/*
 * Posted by PurchaseTask for charge code 1000; it shows the purchase_unknown string in a long
 * toast on the given context.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.widget.Toast;

import com.jalvaza.store.R;

class ShowPurchaseUnknownToast implements Runnable {
	final PurchaseTask owner;

	private final Context context;

	ShowPurchaseUnknownToast(final PurchaseTask owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, R.string.purchase_unknown, Toast.LENGTH_LONG)
				.show();
	}
}

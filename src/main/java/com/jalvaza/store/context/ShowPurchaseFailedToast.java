/*
 * UI-thread runnable posted by PurchaseTask when the charge returns code 1002; it shows the
 * purchase-failed message in a long toast.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.widget.Toast;

import com.jalvaza.store.R;

class ShowPurchaseFailedToast implements Runnable {
	final PurchaseTask owner;

	private final Context context;

	ShowPurchaseFailedToast(final PurchaseTask owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Toast
				.makeText(context, R.string.purchase_failed,
						Toast.LENGTH_LONG).show();
	}
}

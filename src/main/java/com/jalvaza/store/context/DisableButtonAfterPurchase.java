/*
 * Runnable posted to the UI thread after a successful charge; it disables the buy button and
 * relabels it as downloading so it cannot be pressed again.
 */
package com.jalvaza.store.context;

import android.widget.Button;

import com.jalvaza.store.R;

class DisableButtonAfterPurchase implements Runnable {
	final PurchaseTask owner;

	private final Button button;

	DisableButtonAfterPurchase(final PurchaseTask owner, final Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void run() {
		button.setEnabled(false);
		button.setText(R.string.resource_downloading);
	}
}

/*
 * UI-thread step posted by the free download task; it disables the pressed button and shows the
 * downloading label on it.
 */
package com.jalvaza.store.context;

import android.widget.Button;

import com.jalvaza.store.R;

class DisableButtonRunnable implements Runnable {
	final DownloadTask owner;

	private final Button button;

	DisableButtonRunnable(DownloadTask owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void run() {
		button.setEnabled(false);
		button.setText(R.string.resource_downloading);
	}
}

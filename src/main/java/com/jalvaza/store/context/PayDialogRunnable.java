/*
 * Shows a dialog on the UI thread stating the resource's price, with a start-download button and a
 * cancel button. The message is the download_price text followed by "￥ " and the raw price string.
 */
package com.jalvaza.store.context;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.model.Resource;

class PayDialogRunnable implements Runnable {

	private final Context context;

	private final Resource resource;

	final PayCheckRunnable task;
	
	private final Button button;

	PayDialogRunnable(PayCheckRunnable task, Context context,
			Resource resource, Button button) {
		super();
		this.task = task;
		this.context = context;
		this.resource = resource;
		this.button = button;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.download_price) + "￥ "
				+ resource.price);
		builder.setTitle(R.string.download_confirmation);
		builder.setPositiveButton(R.string.download_start,
				new DownloadConfirmListener(this, context, resource, button));
		builder.setNegativeButton(R.string.str_cancel,
				new DismissDialogListener(this));
		// Dialogs need a looper thread, which is why PayCheckRunnable posts this runnable with
		// runOnUiThread.
		builder.create().show();
	}
}

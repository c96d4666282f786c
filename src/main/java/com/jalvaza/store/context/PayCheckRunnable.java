/*
 * Runs on a worker thread to ask the server whether the session has paid for a resource, then
 * posts one of two dialogs to the UI thread. Only an ispay value of exactly "true" leads to the
 * download confirmation. Anything else, including a parse failure, leads to the purchase dialog.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.isPay;

class PayCheckRunnable implements Runnable {

	private final Resource resource;

	private final Context context;
	
	private final Button button;

	final BuyClickListener listener;

	PayCheckRunnable(BuyClickListener listener, Resource resource, Context context, Button button) {
		super();
		this.listener = listener;
		this.resource = resource;
		this.context = context;
		this.button = button;
	}

	public void run() {
		try {
			// If this call throws, control jumps to the outer catch and no dialog is shown.
			String json = ApiClient.fetchPayStatus(resource.resourceId,
					AppConfig.payCheckUrl, AppConfig.sessionId);
			ObjectMapper jm = new ObjectMapper();
			isPay isPay = null;
			try {
				isPay = jm.readValue(json,isPay.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The string comparison is case-sensitive, so "TRUE" counts as unpaid.
			if (isPay != null && "true".equals(isPay.getIspay())) {
				((Activity) context).runOnUiThread(new PayDialogRunnable(this,
						context, resource, button));
			} else {
				((Activity) context).runOnUiThread(new ShowPurchaseDialog(this,
						context, resource, button));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

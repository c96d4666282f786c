/*
 * Handles a tap on a paid resource's price button. It records the resource as selected, then
 * either switches to the fifth tab when any payment setting is missing, or checks the payment
 * status on a background thread.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

class BuyClickListener implements View.OnClickListener {

	private final Resource resource;

	private final Context context;
	
	private final Button button;

	final PackageStatusReceiver receiver;

	BuyClickListener(PackageStatusReceiver receiver, Resource resource, Context context, Button button) {
		super();
		this.receiver = receiver;
		this.resource = resource;
		this.context = context;
		this.button = button;
	}

	public void onClick(View v) {
		AppConfig.selectedResourceId = resource.resourceId;

		if (AppConfig.payUserId == null || AppConfig.payToken == null
				|| AppConfig.payCheckUrl == null) {
			// The flag and selectedResourceId remain in AppConfig, where code behind tab index 4
			// can read them.
			AppConfig.pendingPurchase = true;
			// The context must be an Activity whose parent's layout holds R.id.tabhost, or the
			// cast or the lookup fails.
			TabHost tabHost = (TabHost) ((Activity) context).getParent()
					.findViewById(R.id.tabhost);
			tabHost.setCurrentTab(4);
		} else {
			// The network check runs off the UI thread, and PayCheckRunnable posts its dialogs
			// back to it.
			Thread task = new Thread(new PayCheckRunnable(this, resource, context, button));
			task.start();
		}
	}
}

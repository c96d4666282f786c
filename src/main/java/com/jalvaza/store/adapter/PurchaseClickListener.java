/*
 * Handles a tap on a row's purchase button. With a full login it shows a dialog with the price to
 * confirm. Otherwise it sets the login-expired flag and finishes the activity with result code
 * 110.
 */
package com.jalvaza.store.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

/**
 * Called when the purchase button is clicked. Pops up a confirm dialog, or
 * finishes the activity when the user is not logged in.
 */
class PurchaseClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final int position;
	private final Resource resource;
	
	PurchaseClickListener(AppListAdapter adapter, Resource resource, int position) {
		this.adapter = adapter;
		this.resource = resource;
		this.position = position;
	}
	
	@Override
	public void onClick(final View view) {
		// The user name, login key and session id must all be set. If any one is null, the else
		// branch runs.
		if (AppConfig.userName != null && AppConfig.loginKey != null && AppConfig.sessionId != null) {
			   AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context3);
			   builder.setMessage(adapter.context3.getString(R.string.confirmbaseprice)+"￥ "+resource.price);
			   builder.setTitle(R.string.confirm_purchase);
			   // The tapped view is passed on so the payment task can disable and relabel that
			   // button.
			   builder.setPositiveButton(R.string.confirm, new PurchaseConfirmListener(this, resource, position, view));
			   
			   builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
			   builder.create().show();
		} else {
			AppConfig.loginExpired = true;
			((Activity)adapter.context3).setResult(110);
			((Activity)adapter.context3).finish();
		}
	}
}

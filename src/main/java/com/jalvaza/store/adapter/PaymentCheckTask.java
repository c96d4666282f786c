/*
 * Checks on a background thread whether the user has paid for a resource, and starts its download
 * if so or once a charge succeeds. The status reply from ApiClient is parsed with Jackson into an
 * isPay, where "T" means paid. Otherwise PaymentApi.requestCharge returns a code. Three codes show
 * error toasts through showToast on the UI thread, and "1" starts the download. Starting a
 * download records the task and the resource in AppConfig under the row position, disables the
 * tapped button, relabels it and queues the task on the DownloadManager singleton.
 */
package com.jalvaza.store.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.PaymentApi;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.isPay;
import com.jalvaza.store.net.ApiClient;
import com.fasterxml.jackson.databind.ObjectMapper;

class PaymentCheckTask implements Runnable {

	final PurchaseConfirmListener owner;
	private final Resource resource;
	private final int position;
	private final View view;

	PaymentCheckTask(PurchaseConfirmListener owner, Resource resource,
			int position, View view) {
		this.owner = owner;
		this.resource = resource;
		this.position = position;
		this.view = view;
	}
	
	@Override
	public void run() {
		try {
			// Blocking network call that sends the stored session id, which is why this runs on
			// its own thread.
			String rel = ApiClient.fetchPayStatus(resource.resourceId, AppConfig.payCheckUrl, AppConfig.sessionId);
			ObjectMapper mapper = new ObjectMapper();
			isPay isPay = null;
			try {
				// If parsing fails, the exception is only printed and isPay stays null. Reading
				// its flag then throws into the outer catch, and the user sees nothing.
				isPay = mapper.readValue(rel, isPay.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 已支付，直接开始下载
			if(isPay.getIspay().equals("T")){
				// Both download paths build the task with the same three theme broadcast actions.
				DownloadTask task = DownloadTaskFactory.createTask(owner.purchaseListener.adapter.context3, resource,
						"com.jalvaza.launcher.action.DOWNLOAD_START_THEME",
						"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
						"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
				// Both AppConfig maps are keyed by row position, not by resource id.
				AppConfig.downloadTasks.put(position, task);
				AppConfig.downloadingResources.put(position, resource);
				view.setEnabled(false);
                ((Button) view).setText(R.string.downloading);
				DownloadManager.getInstance().addTask(task);				
			} else {
				String payCode = PaymentApi.requestCharge(resource.price, resource.resourceId);
				// Any code other than the four checked here does nothing. A null code throws into
				// the outer catch.
				if (payCode.equals("1002")) {
					showToast(R.string.payment_failed);
				} else if (payCode.equals("1005")) {
					showToast(R.string.conn_payment_server_failed);
				} else if (payCode.equals("1000")) {
					showToast(R.string.payment_problem);
				} else if (payCode.equals("1")) { // 支付成功
					DownloadTask task = DownloadTaskFactory.createTask(owner.purchaseListener.adapter.context3, resource,
							"com.jalvaza.launcher.action.DOWNLOAD_START_THEME",
							"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
							"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
					AppConfig.downloadTasks.put(position, task);
					AppConfig.downloadingResources.put(position, resource);
					view.setEnabled(false);
					((Button) view).setText(R.string.downloading);
					DownloadManager.getInstance().addTask(task);
				}
			}
		} catch (Exception e) {
			// Network, parsing and payment errors all end here and are only printed.
			e.printStackTrace();
		}
	}

	/** Toasts must be shown from the UI thread; this task runs on its own thread. */
	private void showToast(final int message) {
		((Activity) owner.purchaseListener.adapter.context3).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(owner.purchaseListener.adapter.context3, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}

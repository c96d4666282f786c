/*
 * Background purchase flow. It requests a charge for the resource's price and id, then maps the
 * returned code to a toast on the UI thread. On success it creates, registers and queues a
 * download the same way the free download path does.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.PaymentApi;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

class PurchaseTask implements Runnable {
	final PurchaseConfirmListener owner;

	private final Resource resource;

	private final Context context;

	private final Button button;

	PurchaseTask(final PurchaseConfirmListener owner,
			final Resource resource, final Context context,
			final Button button) {
		this.owner = owner;
		this.resource = resource;
		this.context = context;
		this.button = button;
	}

	@Override
	public void run() {
		try {
			final String ret = PaymentApi.requestCharge(resource.price,
					resource.resourceId);
			// Codes 1002, 1005 and 1000 each show their own toast, only "1" starts the download,
			// and any other code does nothing.
			if (ret.equals("1002")) {
				((Activity) context)
						.runOnUiThread(new ShowPurchaseFailedToast(this, context));
			}
			else if (ret.equals("1005")) {
				((Activity) context)
						.runOnUiThread(new ShowPurchaseRetryToast(this, context));
			}
			else if (ret.equals("1000")) {
				((Activity) context)
						.runOnUiThread(new ShowPurchaseUnknownToast(this, context));
			}
			else if (ret.equals("1")) {
				// The task is registered under the resource id in both shared maps before
				// queueing, so the detail screen treats the resource as downloading.
				final DownloadTask task = DownloadTaskFactory.createTask(context,
						resource, null,
						"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
						"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
				AppConfig.downloadTasks.put(resource.resourceId, task);
				AppConfig.downloadingResources.put(resource.resourceId, resource);
				((Activity) context)
						.runOnUiThread(new DisableButtonAfterPurchase(this, button));
				// context must be an Activity for the runOnUiThread casts; any other Context fails
				// the cast, and the exception is only logged.
				DownloadManager.getInstance().addTask(task);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}

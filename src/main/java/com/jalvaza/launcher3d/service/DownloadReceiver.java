package com.jalvaza.launcher3d.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Travels with each download request; the service reports the end of the download to it, and it
 * shows the outcome through the launcher's handler (message 12580, a short toast).
 */
public class DownloadReceiver extends ResultReceiver {

	private final Handler handler;

	public DownloadReceiver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == LauncherService.RESULT_DONE || resultCode == LauncherService.RESULT_FAILED) {
			handler.obtainMessage(12580, resultData.getString(LauncherService.EXTRA_MESSAGE)).sendToTarget();
		}
	}
}

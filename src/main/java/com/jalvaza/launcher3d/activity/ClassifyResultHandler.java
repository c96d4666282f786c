package com.jalvaza.launcher3d.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Ends a classification that AppClassifySyncTask could not finish: message 0 when the server
 * could not be asked, message 1 when there was no app to send.
 */
class ClassifyResultHandler extends Handler {

	final AppClassifySyncTask task;

	ClassifyResultHandler(AppClassifySyncTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			task.activity.onClassifyFailed();
			break;
		case 1:
			task.activity.refreshPages();
			break;
		default:
			break;
		}
	}
}

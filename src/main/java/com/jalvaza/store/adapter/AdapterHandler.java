/*
 * Forwards every message it receives to the owning list adapter's handleLoadMessage, on its
 * looper's thread.
 */
package com.jalvaza.store.adapter;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
	final AbstractResourceAdapter owner;

	AdapterHandler(AbstractResourceAdapter owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		owner.handleLoadMessage(msg);
	};
}

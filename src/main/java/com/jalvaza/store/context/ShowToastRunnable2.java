/*
 * Shows the no-network toast on the search activity, posted by DownloadClickListener through
 * runOnUiThread.
 */
package com.jalvaza.store.context;

import android.widget.Toast;

import com.jalvaza.store.R;

class ShowToastRunnable2 implements Runnable {

	final DownloadClickListener listener;

	ShowToastRunnable2(DownloadClickListener listener) {
		super();
		this.listener = listener;
	}

	public void run() {
		Toast.makeText(listener.receiver.search, R.string.modle_no_network,
				Toast.LENGTH_SHORT).show();
	}

}

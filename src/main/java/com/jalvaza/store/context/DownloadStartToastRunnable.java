/*
 * Shows the download error toast on the restart listener's detail screen, as a Runnable handed to
 * runOnUiThread when no network is available.
 */
package com.jalvaza.store.context;

import android.widget.Toast;

import com.jalvaza.store.R;

class DownloadStartToastRunnable implements Runnable {

	final DownloadStartClickListener parent;
	
	DownloadStartToastRunnable(DownloadStartClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		Toast.makeText(parent.receiver.detail, R.string.download_error, Toast.LENGTH_SHORT).show();
	}
	
}

/*
 * UI-thread runnable that shows a short network-unavailable toast on the search activity, reached
 * through the confirm listener's owner chain.
 */
package com.jalvaza.store.context;

import android.widget.Toast;

import com.jalvaza.store.R;

class ShowNetworkErrorToast implements Runnable {
	final DownloadConfirmListener owner;

	ShowNetworkErrorToast(final DownloadConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.task.listener.receiver.search,
				R.string.network_not_available, Toast.LENGTH_SHORT).show();
	}
}

/*
 * A Runnable that calls ToastMessenger.clearBlocked when run, keeping a reference to the
 * PageLoadTask that owns it.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.ToastMessenger;

class RefreshTask implements Runnable {

	final PageLoadTask owner;

	RefreshTask(PageLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		   ToastMessenger.clearBlocked();
	}
	

}

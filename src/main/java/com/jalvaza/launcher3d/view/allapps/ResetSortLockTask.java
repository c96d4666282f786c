/*
 * Clears the owning layout's animating flag, so SortOrderListener accepts the next sort choice.
 */
package com.jalvaza.launcher3d.view.allapps;

class ResetSortLockTask implements Runnable {
	final SortOrderListener listener;

	ResetSortLockTask(SortOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.animating = false;
	}
}

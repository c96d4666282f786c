/*
 * Passed to animateItemOut by HomeActionHandler for code 105; it runs the drag view's endRunnable
 * directly on the calling thread.
 */
package com.jalvaza.launcher3d.view;

class RunDeferredTask implements Runnable {

	final HomeActionHandler owner;

	RunDeferredTask(HomeActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getDragView().endRunnable.run();
	}
}

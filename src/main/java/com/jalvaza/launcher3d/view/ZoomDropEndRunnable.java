/*
 * Runs after the dock finishes playing: clears animatingBack so the fly-back can start, and
 * registers the back handler that triggers it.
 */
package com.jalvaza.launcher3d.view;

class ZoomDropEndRunnable implements Runnable {

	final ZoomDropAnimation animation;

	ZoomDropEndRunnable(ZoomDropAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		animation.layout.animatingBack = false;
		animation.layout.workspaceController.getLauncher().pushBackHandler(
				new ResetDragCallback(this));
	}

}

package com.jalvaza.launcher3d.view.allapps;

/**
 * Runs once the slide-launch circle has let go: the dot, grown over the launched app or pulled
 * back, gets its size and texture back for the next slide.
 */
class DragCircleListener implements Runnable {
	final AllAppsLayout owner;

	DragCircleListener(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.bottomBar.resetDot();
	}
}

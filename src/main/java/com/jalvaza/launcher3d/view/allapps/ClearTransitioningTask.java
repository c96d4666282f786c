/*
 * When run, clears the owning layout's transitioning flag.
 */
package com.jalvaza.launcher3d.view.allapps;

class ClearTransitioningTask implements Runnable {
	final AllAppsLayout owner;

	ClearTransitioningTask(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.transitioning = false;
	}
}

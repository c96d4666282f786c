package com.jalvaza.launcher3d.view.allapps;

/**
 * Clears transitioning when the transition that got this task finishes.
 */
class ResetFlagTask2 implements Runnable {

	final AllAppsLayout owner;

	ResetFlagTask2(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.transitioning = false;
	}
}

package com.jalvaza.launcher3d.view.allapps;

/**
 * Clears transitioning when the transition that got this task finishes.
 */
class ResetFlagTask1 implements Runnable {
	final AllAppsLayout owner;

	ResetFlagTask1(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.transitioning = false;
	}
}

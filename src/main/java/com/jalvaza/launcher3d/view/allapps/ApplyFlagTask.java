/*
 * When run, pushes the owner's home listener onto the launcher activity's back handlers.
 */
package com.jalvaza.launcher3d.view.allapps;

class ApplyFlagTask implements Runnable {
	final AllAppsLayout owner;

	ApplyFlagTask(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.launcher.getLauncher().pushBackHandler(owner.homeListener);
	}
}

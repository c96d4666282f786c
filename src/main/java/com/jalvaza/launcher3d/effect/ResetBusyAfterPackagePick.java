/*
 * Runs after an installed theme card's touch effect and clears the dock's busy flag.
 */
package com.jalvaza.launcher3d.effect;

class ResetBusyAfterPackagePick implements Runnable {
	final PreviewDock owner;

	ResetBusyAfterPackagePick(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		owner.busy = false;
	}
}

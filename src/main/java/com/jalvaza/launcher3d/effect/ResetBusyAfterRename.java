/*
 * Runs after the add-folder card's touch effect and clears the dock's busy flag.
 */
package com.jalvaza.launcher3d.effect;

class ResetBusyAfterRename implements Runnable {
	final PreviewDock owner;

	ResetBusyAfterRename(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		owner.busy = false;
	}
}

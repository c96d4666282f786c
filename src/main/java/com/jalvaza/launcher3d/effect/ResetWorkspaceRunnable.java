/*
 * After the shortcut card's touch effect, pauses the preview, opens the launcher's shortcut picker
 * and clears busy.
 */
package com.jalvaza.launcher3d.effect;

class ResetWorkspaceRunnable implements Runnable {
	final PreviewDock owner;

	ResetWorkspaceRunnable(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		owner.dock.getPreviewManager().onPause();
		owner.host.getLauncher().pickShortcut();
		owner.busy = false;
	}
}

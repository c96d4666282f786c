/*
 * After the system widget card's touch effect, pauses the preview, opens the launcher's widget
 * picker and clears busy.
 */
package com.jalvaza.launcher3d.effect;

class ResetDockRunnable implements Runnable {
	final PreviewDock owner;

	ResetDockRunnable(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		owner.dock.getPreviewManager().onPause();
		owner.host.getLauncher().pickAppWidget();
		owner.busy = false;
	}
}

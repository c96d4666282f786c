package com.jalvaza.launcher3d.view;

/**
 * Runs when the preview transition ends: leaves preview mode, which the transition delayed.
 */
class ExitPreviewTask implements Runnable {
	final GLWorkspace workspace;

	ExitPreviewTask(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		workspace.leavePreviewMode(true);
	}
}

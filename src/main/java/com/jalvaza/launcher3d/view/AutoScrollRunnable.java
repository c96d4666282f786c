package com.jalvaza.launcher3d.view;

/**
 * Posted one second after the workspace stops scrolling while the indicator auto-hides: hides the
 * page indicator until the next scroll shows it again.
 */
class AutoScrollRunnable implements Runnable {
	final GLWorkspace workspace;

	AutoScrollRunnable(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		workspace.pageIndicator.setVisibility(2);
		workspace.requestRedraw();
	}
}

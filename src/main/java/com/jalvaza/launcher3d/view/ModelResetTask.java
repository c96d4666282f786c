package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

/**
 * Clears the controller's drag state, then puts the child back at visibility 0.
 */
class ModelResetTask implements Runnable {
	final GLWorkspace launcher;
	private final GLView child;

	ModelResetTask(GLWorkspace workspace, GLView child) {
		launcher = workspace;
		this.child = child;
	}

	public void run() {
		launcher.dragController.clearDragState();
		child.setVisibility(0);
	}
}

package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

/**
 * After a failed drop has flown back: the original item shows again and touch is released.
 */
class DropAnimEndTask implements Runnable {
	final GLWorkspace workspace;
	private final GLView view;

	DropAnimEndTask(GLWorkspace workspace, GLView view) {
		this.workspace = workspace;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(0);
		view.setVisibility(0);
		workspace.unlockInput();
		workspace.requestRedraw();
	}
}

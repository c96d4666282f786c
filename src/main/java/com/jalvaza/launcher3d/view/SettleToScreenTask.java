package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

/**
 * After a reverted drag has flown back: the drag view ends, the original item shows again and
 * touch is released.
 */
class SettleToScreenTask implements Runnable {
	final GLWorkspace workspace;
	private final GLView view;
	private final DragView dragView;

	SettleToScreenTask(GLWorkspace workspace, GLView view, DragView dragView) {
		this.workspace = workspace;
		this.view = view;
		this.dragView = dragView;
	}

	@Override
	public void run() {
		dragView.endDrag();
		view.setVisibility(0);
		view.setVisibility(0);
		workspace.unlockInput();
		workspace.requestRedraw();
	}
}

package com.jalvaza.launcher3d.view;

/**
 * After a moved item has landed: the drag view ends and touch is released.
 */
class EndMoveTask implements Runnable {
	final GLWorkspace workspace;
	private final DragView dragView;

	EndMoveTask(GLWorkspace workspace, DragView dragView) {
		this.workspace = workspace;
		this.dragView = dragView;
	}

	@Override
	public void run() {
		dragView.endDrag();
		workspace.unlockInput();
	}
}

package com.jalvaza.launcher3d.view;

/**
 * After an item from the dock has flown onto its page: the drag view ends.
 */
class AddItemDoneTask implements Runnable {
	final GLWorkspace workspace;
	private final DragView dragView;

	AddItemDoneTask(GLWorkspace workspace, DragView dragView) {
		this.workspace = workspace;
		this.dragView = dragView;
	}

	@Override
	public void run() {
		dragView.endDrag();
		workspace.requestRedraw();
	}
}

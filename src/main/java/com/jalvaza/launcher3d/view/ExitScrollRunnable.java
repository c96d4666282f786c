/*
 * Runs after the item menu hides: starts the drag view's drop with true and resumes workspace
 * dragging.
 */
package com.jalvaza.launcher3d.view;

class ExitScrollRunnable implements Runnable {
	
	final GLDragLayer layout;

	ExitScrollRunnable(GLDragLayer layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.dragController.getDragView().beginDrop(true);
		layout.workspaceController.getWorkspace().resumeDragging();
	}
}

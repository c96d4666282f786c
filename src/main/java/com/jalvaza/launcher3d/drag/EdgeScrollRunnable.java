package com.jalvaza.launcher3d.drag;

/**
 * Scrolls the drag target one page when the pointer has rested at an edge.
 */
class EdgeScrollRunnable implements Runnable {

	final DragController controller;

	private int direction;

	EdgeScrollRunnable(DragController controller) {
		this.controller = controller;
	}

	void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void run() {
		DragTarget target = controller.edgeScroller;
		if (direction == 0) {
			target.scrollLeft();
		} else {
			target.scrollRight();
		}
		// the pointer must leave the edge and come back for the next page
		controller.edgeScrollState = 0;
		target.onExitScrollArea();
		controller.workspace.onExitScrollArea();
	}
}

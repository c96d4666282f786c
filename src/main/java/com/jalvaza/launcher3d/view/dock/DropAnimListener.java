package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.GLView;

/**
 * Runs when a dock item that left no other target has flown back to its slot: the item shows
 * again and the drag view ends.
 */
class DropAnimListener implements Runnable {
	final DockSpace dock;
	private final GLView target;

	DropAnimListener(DockSpace dock, GLView target) {
		this.dock = dock;
		this.target = target;
	}

	@Override
	public void run() {
		target.setVisibility(0);
		dock.getLauncher().getDragController().getDragView().endDrag();
		dock.requestRedraw();
	}
}

/*
 * Runs once the icon target's entry animation ends, snapping the target and the drag view to the
 * captured world position, then redrawing.
 */
package com.jalvaza.launcher3d.view;

import engine.math.vector.Vector3;

class MoveIconRunnable implements Runnable {
	
	final GLDragLayer layout;
	private final Vector3 position;

	MoveIconRunnable(GLDragLayer layout, Vector3 position) {
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void run() {
		layout.iconTarget.alignTo(position, false);
		layout.dragView.setPositionFrom(position);
		layout.requestRedraw();
	}
}

package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.launcher3d.view.Deletable;

import engine.math.vector.Vector3;

/**
 * The gathering of the selected items; when it ends the drag begins at the pointer's point on the
 * drag plane.
 */
class GroupDragAnimationListener implements AnimationListener {

	final DragController controller;

	private final Vector3 point;

	GroupDragAnimationListener(DragController controller, Deletable view, Vector3 point) {
		this.controller = controller;
		this.point = point;
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.dragAnimator = null;
		controller.beginDrag(point.getX(), point.getY(), point.getZ());
	}
}

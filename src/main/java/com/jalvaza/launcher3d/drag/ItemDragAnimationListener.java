package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.Deletable;

/**
 * The lift of a long-pressed item; when it ends the drag begins at the pointer. The long press
 * stays pending until the pointer moves away, and the delete zone until the item is dragged off
 * towards it.
 */
class ItemDragAnimationListener implements AnimationListener {

	final DragController controller;

	private final TouchPoint touchPoint;

	ItemDragAnimationListener(DragController controller, GLView view, Deletable deletable,
			TouchPoint touchPoint, DragSource source, Object dragInfo, int mode) {
		this.controller = controller;
		this.touchPoint = touchPoint;
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.dragAnimator = null;
		controller.longPressPending = true;
		controller.dragStartPending = true;
		controller.beginDrag(touchPoint.getX(), touchPoint.getY(), 0);
	}
}

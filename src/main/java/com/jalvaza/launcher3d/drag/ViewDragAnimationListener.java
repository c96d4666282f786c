package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;

/**
 * The lift of a widget; when it ends the drag begins where the pointer went down.
 */
class ViewDragAnimationListener implements AnimationListener {

	final DragController controller;

	private final float x;

	private final float y;

	ViewDragAnimationListener(DragController controller, GLView view, float x, float y,
			TouchPoint touchPoint, DragSource source, Object dragInfo, int mode) {
		this.controller = controller;
		this.x = x;
		this.y = y;
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.dragAnimator = null;
		controller.beginDrag(x, y, 0);
	}
}

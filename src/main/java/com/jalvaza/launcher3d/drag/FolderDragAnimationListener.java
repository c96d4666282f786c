package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.launcher3d.view.folder.Folder;

import engine.math.vector.Vector3;

/**
 * The lift of a folder, whose drag is already running; when it ends the drag view is held at the
 * pointer's offset from the folder.
 */
class FolderDragAnimationListener implements AnimationListener {

	final DragController controller;

	private final float offsetX;

	private final float offsetY;

	FolderDragAnimationListener(DragController controller, Folder folder, Vector3 point,
			float offsetX, float offsetY, TouchPoint touchPoint, DragSource source,
			Object dragInfo, int mode) {
		this.controller = controller;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.dragAnimator = null;
		controller.dragView.setDragOffset(offsetX, offsetY);
	}
}

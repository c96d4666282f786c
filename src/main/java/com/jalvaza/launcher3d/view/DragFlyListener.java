/*
 * Flies the dragged view into the bin. As percent goes from 0 to 1 it moves the view linearly from
 * the start point by the given deltas, keeps Z fixed and scales it from 1 down to 0. At the end it
 * asks DeleteZone to shrink the bin, ends the drag and redraws.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.launcher3d.drag.DragEvent;

class DragFlyListener implements AnimationListener {
	final DeleteZone		owner;
	private final DragView	dragView;
	private final float		startX;
	private final float		deltaX;
	private final float		startY;
	private final float		deltaY;
	private final float		startZ;
	private final DragEvent	dragInfo;

	DragFlyListener(DeleteZone owner, DragView dragView, float startX, float deltaX, float startY, float deltaY,
			float startZ, DragEvent dragInfo) {
		this.owner = owner;
		this.dragView = dragView;
		this.startX = startX;
		this.deltaX = deltaX;
		this.startY = startY;
		this.deltaY = deltaY;
		this.startZ = startZ;
		this.dragInfo = dragInfo;
	}

	@Override
	public void onUpdate(float percent) {
		// At percent 0.5 the view is at half scale and halfway along: start (1, 2) with delta (2,
		// -4) gives (2, 0).
		dragView.setScaleX(1 - percent);
		dragView.setScaleY(1 - percent);
		dragView.updatePosition(startX + deltaX * percent, startY + deltaY * percent, startZ);
		owner.requestRedraw();
	}

	@Override
	public void onAnimationRepeat(AnimationEvent event) {

	}

	@Override
	public void onStart(AnimationEvent event) {

	}

	@Override
	public void onEnd(AnimationEvent event) {
		owner.animateDelete(dragInfo);
		dragView.endDrag();
		owner.requestRedraw();
	}

}

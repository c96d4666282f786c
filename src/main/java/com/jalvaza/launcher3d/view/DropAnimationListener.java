/*
 * Grows the bin for showAt. onStart turns the target X and Y into a column and row through the
 * drag layer and moves the zone there, using MeasureSpecs.toFloat on column, row and span.
 * onUpdate scales the bin by the animation value and redraws.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.layout.gravity.MeasureSpecs;

class DropAnimationListener implements AnimationListener {
	final DeleteZone	owner;
	private final float	targetX;
	private final float	targetY;

	DropAnimationListener(DeleteZone owner, float targetX, float targetY) {
		this.owner = owner;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void onUpdate(float f) {
		owner.garbageBin.setScaleX(f);
		owner.garbageBin.setScaleY(f);
		owner.garbageBin.invalidate();
		owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		// The zone's layout params must be DragCellParams, or this cast throws.
		DragCellParams params = (DragCellParams) owner.getLayoutParams();
		params.column = owner.dragLayer.toCellX(targetX);
		params.row = owner.dragLayer.toCellY(targetY);
		owner.setLocalTranslation(MeasureSpecs.toFloat(params.column), MeasureSpecs.toFloat(params.row),
				MeasureSpecs.toFloat(params.span));
		owner.refreshWorldMatrix();
	}

	@Override
	public void onEnd(AnimationEvent event) {

	}

	@Override
	public void onAnimationRepeat(AnimationEvent event) {

	}
}

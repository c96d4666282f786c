/*
 * Slides the dot linearly from the Y it was released at back to 0. For example, a distance of 0.8
 * becomes 0.6 at progress 0.25.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;

class DragCircleRetractAnim extends Animation2 {

	final DragCircle dragCircle;
	private final float distance;

	DragCircleRetractAnim(DragCircle dragCircle, float dist) {
		this.dragCircle = dragCircle;
		distance = dist;
	}

	@Override
	public void onUpdate(float value) {
		// Move the dot back to its origin
		dragCircle.dotView.setLocalTranslation(0f, distance * (1 - value), 0f);
        dragCircle.requestRedraw();
	}
}

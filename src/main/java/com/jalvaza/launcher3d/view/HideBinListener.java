/*
 * Shrinks the bin as the animation runs, scaling it by 1 minus the value and redrawing; f = 0.25
 * gives scale 0.75. It does nothing on start or repeat.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;

class HideBinListener implements AnimationListener {
	final DeleteZone	owner;

	HideBinListener(DeleteZone owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(float f) {
		owner.garbageBin.setScaleX(1 - f);
		owner.garbageBin.setScaleY(1 - f);
		owner.garbageBin.invalidate();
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
		// Restores the visibility set in the constructor, which showAt lowered to 0.
		owner.setVisibility(2);
	}

}

/*
 * Exit animation listener for AnimationAssistor. It shrinks the overlay from scale 1 to 0, then
 * sets visibility 2 and runs the optional end action.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class FadeAnimCallback extends Animation2 {
	final AnimationAssistor host;

	FadeAnimCallback(AnimationAssistor host, Runnable endAction) {
		this.host = host;
		this.endAction = endAction;
	}

	private final Runnable endAction;

	@Override
	public void onUpdate(float percent) {
		host.setScaleX(1 - percent);
		host.setScaleY(1 - percent);
		host.invalidate();
		host.getEngine().requestRender();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Cleared before the end action, so code run from it can start a new exit or handle back
		// again.
		host.animating = false;
		host.setVisibility(2);
		host.invalidateTransform();
		if (endAction != null) {
			endAction.run();
		}
	}
}

/*
 * Entry animation listener for AnimationAssistor that scales it from 0 up to 1 with progress, then
 * runs the optional end action.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class ScaleAnimCallback extends Animation2 {
	final AnimationAssistor host;

	ScaleAnimCallback(AnimationAssistor host, Runnable endAction) {
		this.host = host;
		this.endAction = endAction;
	}

	private final Runnable endAction;

	@Override
	public void onUpdate(float percent) {
		// Scale equals progress, e.g. 0.25 a quarter of the way through.
		host.setScaleX(percent);
		host.setScaleY(percent);
		host.invalidate();
		host.getEngine().requestRender();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		if (endAction != null) {
			endAction.run();
		}
	}

}

/*
 * Animation listener that fades an AlphaView in from a start alpha up to 1, then runs an optional
 * end action.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class AlphaInAnimCallback extends Animation2 {
	final AlphaView view;

	AlphaInAnimCallback(AlphaView view, float startAlpha, Runnable endAction) {
		this.view = view;
		this.startAlpha = startAlpha;
		this.endAction = endAction;
	}

	private final float startAlpha;
	private final Runnable endAction;

	@Override
	public void onUpdate(float animPercent) {
		view.animValue = animPercent;
		// Rises linearly from startAlpha to 1: with startAlpha 0.4 and animPercent 0.5 this gives
		// 0.7. animValue keeps the raw progress, which the next fade reads as its start.
		view.setAlpha(startAlpha + (1-startAlpha)*animPercent);
		view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		if (endAction != null) {
			endAction.run();
		}
	}

}

/*
 * Animation listener that fades an AlphaView from its start alpha down to 0, then sets visibility
 * 2 and runs an optional end action.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class AlphaOutAnimCallback extends Animation2 {
	final AlphaView view;

	AlphaOutAnimCallback(AlphaView view, float startAlpha, Runnable endAction) {
		this.view = view;
		this.startAlpha = startAlpha;
		this.endAction = endAction;
	}

	private final float startAlpha;
	private final Runnable endAction;

	@Override
	public void onUpdate(float animPercent) {
		// Progress is stored inverted so that a fadeIn begun midway starts from it. Alpha is
		// startAlpha scaled down linearly, e.g. startAlpha 0.8 at animPercent 0.25 gives 0.6.
		view.animValue = 1 - animPercent;
		view.setAlpha((1-animPercent)*startAlpha);
		view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Set to visibility 2 once faded out. endAction is optional.
		view.setVisibility(2);
		
		if (endAction != null) {
			endAction.run();
		}
	}

}

/*
 * Pushes the workspace back from z 0 to z -2 during a spread-state collapse, holding y at the
 * value captured when the collapse started; at t = 0.5 it sits at -1. At the end it runs the
 * optional callback.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class SpreadOutAnimation extends Animation2 {
	final SpreadState owner;

	private final float startY;

	private final Runnable onEnd;

	SpreadOutAnimation(SpreadState owner, float y, Runnable onEnd) {
		this.owner = owner;
		this.startY = y;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		owner.view
				.setLocalTranslation(0.0f, startY, -2.0f * interpolatedTime);
	}

	@Override
	public void onEnd(AnimationEvent event) {
		if (onEnd != null) {
			onEnd.run();
		}
	}
}

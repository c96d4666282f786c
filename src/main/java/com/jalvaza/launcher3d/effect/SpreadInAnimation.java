/*
 * Brings the workspace forward in z, from -2 to 0, keeping its y. At t = 0.25 it sits at -1.5. At
 * the end it sets exactly 0, runs the optional callback, and clears the children-changed flag.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.GLWorkspace;

class SpreadInAnimation extends Animation2 {
	final SpreadState owner;

	private final GLWorkspace view;

	private final Runnable onEnd;

	SpreadInAnimation(SpreadState owner, GLWorkspace view, Runnable onEnd) {
		this.owner = owner;
		this.view = view;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		float z = -2.0f * (1.0f - interpolatedTime);
		view.setLocalTranslation(0.0f, view.getLocalTranslationY(), z);
		view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Setting exactly 0 keeps the end position independent of the last interpolated value.
		view.setLocalTranslation(0.0f, view.getLocalTranslationY(), 0.0f);

		if (onEnd != null) {
			onEnd.run();
		}

		// Cleared after the callback runs, so the callback still sees the flag as it was set
		// before.
		view.setChildrenChanged(false);
	}
}

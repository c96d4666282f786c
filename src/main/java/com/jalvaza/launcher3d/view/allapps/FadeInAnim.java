package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Takes the panel alpha from startAlpha to 1. For example, 0.4 at progress 0.5 gives 0.7, while
 * scrollOffset runs from 0 to 1.
 */
class FadeInAnim extends Animation2 {

	final AllAppsLayout owner;
	private final float startAlpha;

	FadeInAnim(AllAppsLayout owner, float startAlpha) {
		this.owner = owner;
		this.startAlpha = startAlpha;
	}

	@Override
	public void onUpdate(float progress) {
		owner.scrollOffset = progress;
		owner.sortPanel.applyProgress( startAlpha + (1 - startAlpha) * progress);
        owner.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// At the end the panel no longer takes the back key and is hidden.
		owner.sortPanel.unregister(owner.launcher.getLauncher());
		owner.sortPanel.setVisibility(2);
	}
}

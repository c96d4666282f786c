/*
 * Moves both the layout's scroll offset and the sort panel's progress from 1 down to 0 as progress
 * rises, and redraws every frame.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;

class FadeAnim extends Animation2 {
	final AllAppsLayout owner;

	FadeAnim(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(float progress) {
		owner.scrollOffset = 1 - progress;
		owner.sortPanel.applyProgress(1-progress);
        owner.requestRedraw();
	}
}

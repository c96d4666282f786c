/*
 * Opens a gap for a new face: each update calls layoutRotated from pageIndex to leave one empty
 * slot, and on end startSettle runs the idle rotation that inserts the screen.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CubeStepListener extends Animation2 {
	private final int pageIndex;
	final CubeController controller;

	CubeStepListener(CubeController controller, int pageIndex) {
		this.controller = controller;
		this.pageIndex=pageIndex;
	}
	@Override
	public void onUpdate(float t) {
		this.controller.layoutRotated(pageIndex, t);
		this.controller.view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		this.controller.startSettle();
	}
}

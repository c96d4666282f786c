/*
 * Animation listener that lowers the cube's transition value from 1 towards 0 with time and sets
 * exactly 0 at the end, whatever the last update gave. Each step requests a redraw.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CubeFadeListener extends Animation2 {

	final DockCube cube;

	CubeFadeListener(DockCube cube) {
		this.cube = cube;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		cube.setTransition(1.0f - interpolatedTime);
		cube.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		cube.setTransition(0);
		cube.requestRedraw();
	}
}

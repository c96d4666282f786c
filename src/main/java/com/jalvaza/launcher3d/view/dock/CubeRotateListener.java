/*
 * Animation listener that sets the cube's transition to the interpolated time, posts message 12601
 * to the launcher and requests a redraw on each update.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.launcher3d.Launcher;

class CubeRotateListener extends Animation2 {

	final DockCube cube;

	CubeRotateListener(DockCube cube) {
		this.cube = cube;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		cube.setTransition(interpolatedTime);
		Launcher.getInstance().postMessage(12601);
		cube.requestRedraw();
	}
}

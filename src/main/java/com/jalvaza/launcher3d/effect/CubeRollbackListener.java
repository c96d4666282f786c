/*
 * Animates removal of a cube face: onStart sets the controller's radius for the current face
 * count, each update lays the faces out toward a ring with one fewer slot, and onEnd deletes the
 * screen at pageIndex, steps targetPage back by one and clears the animating flag.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class CubeRollbackListener  extends Animation2{
	final CubeController controller;
	private final int pageIndex;
	CubeRollbackListener(CubeController controller, int index) {
		this.controller = controller;
		this.pageIndex = index;
	}
	@Override
	public void onUpdate(float t) {
		this.controller.layoutFacesByPage(pageIndex, t);
		this.controller.view.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) { 
		float dim = controller.view.getPageWidth();
		int numFaces = controller.view.getChildCount();
		controller.radius = dim * 0.5f / MathUtils.sin(3.1415927f / numFaces);
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.view.deleteScreen(pageIndex);
		// Adding the child count before the modulo keeps the index non-negative; targetPage 0 with
		// 4 children left becomes 3.
		controller.targetPage = (controller.targetPage - 1 + controller.view.getChildCount()) % controller.view.getChildCount();
		controller.setAnimating(false);
	}
}

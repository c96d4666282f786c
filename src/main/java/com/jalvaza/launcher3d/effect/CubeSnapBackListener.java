/*
 * Animates the faces from the closed cube ring back to the layout built on baseRadius. onStart
 * computes both radii that layoutFaces blends between, lays the faces out fully closed and resets
 * the rotation to page 0. onEnd restores the current page, refreshes the scroll offset and runs
 * the optional callback.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class CubeSnapBackListener extends Animation2 {
	final CubeController controller;
	private final Runnable endRunnable;
	private final int pageIndex;

	CubeSnapBackListener(CubeController controller, int page, Runnable runnable) {
		this.controller = controller;
		this.pageIndex = page;
		this.endRunnable = runnable;
	}
	@Override
	public void onUpdate(float t) {
		// Passing 1 - t starts layoutFaces at the ring radius and ends at baseRadius; at t = 0.25
		// the radius is still 75% of the way from baseRadius to the ring radius.
		this.controller.layoutFaces(1.0f - t, pageIndex);
		this.controller.view.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) { 
		{
			float dim = controller.view.getPageWidth();
			int numFaces = controller.view.getChildCount();
			controller.radius = dim * 0.5f / MathUtils.sin(3.1415927f / numFaces);
			controller.baseRadius = dim * 0.5f / MathUtils.sin(Dimens.spacing * 0.5f / numFaces);
		}
		// The closed layout is applied before the first update, so the faces already match the t =
		// 0 frame; setPage(0) sets the rotation angle to 0.
		controller.layoutFaces(1.0f,pageIndex);
		controller.setPage(0);
	}

	@Override
	public void onEnd(AnimationEvent event) {
		controller.view.setCurrentPage(this.pageIndex);
		controller.view.refreshScrollOffset();
		if(this.endRunnable!=null){
			this.endRunnable.run();
		}
	}

}

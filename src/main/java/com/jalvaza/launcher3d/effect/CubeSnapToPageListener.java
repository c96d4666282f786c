/*
 * Animates the faces around pageIndex from the baseRadius layout into the closed cube ring, the
 * reverse of the snap-back. onStart sets both radii and marks every child's and the workspace's
 * transform invalid, and updates pass t straight to layoutFaces. onEnd rebuilds the ring from face
 * 0, applies the current page's rotation, restores touch that spread turned off, flags the
 * children changed, runs the callback and centres the pivot on the page.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class CubeSnapToPageListener extends Animation2 {
	final CubeController controller;
	private final Runnable endRunnable;
	private final int pageIndex;

	CubeSnapToPageListener(CubeController controller, int currentPage,
			Runnable runnable) {
		this.controller = controller;
		this.pageIndex = currentPage;
		this.endRunnable = runnable;
	}
	@Override
	public void onUpdate(float t) {
		this.controller.layoutFaces(t, pageIndex);
		this.controller.view.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) { 
		{
			float width = controller.view.getPageWidth();
			int numFaces = controller.view.getChildCount();
			// With 4 faces the ring radius is width/2 over sin(π/4), about 0.707 of the page
			// width.
			controller.radius = width * 0.5f / MathUtils.sin(3.1415927f / numFaces);
			controller.baseRadius = width * 0.5f / MathUtils.sin(Dimens.spacing * 0.5f / numFaces);
		}
		for (int i = 0; i < controller.view.getChildCount(); i++) {
			controller.view.getChildAt(i).invalidateTransform();
		}
		controller.view.invalidateTransform();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Index 0 puts child i at i·deltaAngle; setPage then turns the whole view by
		// -2π·page/childCount, so page 1 of 4 gives -π/2.
		this.controller.layoutFaces(1.0f,0);
		this.controller.setPage(this.controller.view.getCurrentPage());
		this.controller.view.setTouchable();
		this.controller.view.setChildrenChanged(true);
		if(this.endRunnable!=null)
		{
			this.endRunnable.run();
		}
		float pivotX = controller.view.getPageWidth()*0.5f;
		this.controller.view.setPivotX(pivotX);
		float pivotY = controller.view.getPageHeight()*0.5f;
		this.controller.view.setPivotY(pivotY);
	}

}

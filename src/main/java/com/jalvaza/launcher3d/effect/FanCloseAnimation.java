/*
 * Listener for the carousel collapse. At start it sets the carousel depth and invalidates the
 * workspace transform. Each update plays layoutFanOpen backwards with 1 - t, folding the fan back
 * to side-by-side pages. At the end it invalidates each page's transform, refreshes the scroll
 * offset and runs the optional callback.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class FanCloseAnimation extends Animation2 {
	final CarouselState carousel;

	private final int index;

	private final Runnable onEnd;

	FanCloseAnimation(CarouselState carousel, int index, Runnable onEnd) {
		this.carousel = carousel;
		this.index = index;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		carousel.layoutFanOpen(1.0f - interpolatedTime, index);
		carousel.view.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		// Depth is half the padded page width over tan(30°), about 0.866 times the padded width;
		// for a page width of 2 it is about 1.82.
		carousel.depth = carousel.view.getPageWidth() * 1.05f * 0.5f
				/ MathUtils.tan(CarouselState.radius * 0.5f);
		carousel.view.invalidateTransform();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		int count = carousel.view.getChildCount();
		for (int i = 0; i < count; i++) {
			carousel.view.getChildAt(i).invalidateTransform();
		}
		carousel.view.refreshScrollOffset();

		if (onEnd != null) {
			onEnd.run();
		}
	}
}

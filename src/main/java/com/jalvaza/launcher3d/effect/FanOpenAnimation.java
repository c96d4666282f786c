/*
 * Listener for the carousel fan opening. onStart computes depth the same way FanCloseAnimation
 * does. Each update lays out the fan at t and redraws. At the end it invalidates each page's
 * transform, refreshes the scroll offset, marks the children changed and runs the optional
 * callback.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class FanOpenAnimation extends Animation2 {
	final CarouselState carousel;

	private final int index;

	private final Runnable onEnd;

	FanOpenAnimation(CarouselState carousel, int index, Runnable onEnd) {
		this.carousel = carousel;
		this.index = index;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		carousel.layoutFanOpen(interpolatedTime, index);
		carousel.view.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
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

		// SpreadInAnimation clears this flag again when the flat layout finishes entering.
		carousel.view.setChildrenChanged(true);

		if (onEnd != null) {
			onEnd.run();
		}
	}
}

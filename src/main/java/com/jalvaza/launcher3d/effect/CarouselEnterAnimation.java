/*
 * Listener for the carousel insert animation. Each update lays out the gap at index and asks for a
 * redraw. At the end it inserts a screen at index and clears the carousel's animating flag.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CarouselEnterAnimation extends Animation2 {
	final CarouselState carousel;

	private final int index;

	CarouselEnterAnimation(CarouselState carousel, int index) {
		this.carousel = carousel;
		this.index = index;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		carousel.layoutCarouselEnter(index, interpolatedTime);
		carousel.view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		carousel.view.insertScreen(index);
		carousel.setAnimating(false);
	}
}

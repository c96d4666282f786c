/*
 * Listener for the carousel delete animation. Each update closes the gap around index through
 * layoutFanCollapse and redraws. At the end it deletes screen index and clears the animating flag.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CarouselExitAnimation extends Animation2 {
	final CarouselState carousel;

	private final int index;

	CarouselExitAnimation(CarouselState carousel, int index) {
		this.carousel = carousel;
		this.index = index;
	}

	@Override
	public void onUpdate(float interpolatedTime) {
		carousel.layoutFanCollapse(index, interpolatedTime);
		carousel.view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		carousel.view.deleteScreen(index);
		carousel.setAnimating(false);
	}
}

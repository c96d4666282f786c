package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationAdapter;
import com.jalvaza.gl.anim.AnimationEvent;

class DotAnimationListener extends AnimationAdapter {

	final PageIndicator	owner;

	DotAnimationListener(PageIndicator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(float time) {
		// Feeds the animation time to every dot's offset. At start it lowers the indicator's z
		// index to 0.
		owner.setProgress(time);
		owner.requestRedraw();
	}


	@Override
	public void onAnimationStart(AnimationEvent event) {
		this.owner.setZIndex(0);
	}

}

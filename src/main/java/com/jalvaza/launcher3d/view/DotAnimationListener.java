/*
 * Animation callback that makes the page indicator visible when it starts, and on each update
 * passes the time to setProgress and asks for a redraw.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class DotAnimationListener extends Animation2 {

	final PageIndicator	owner;

	DotAnimationListener(PageIndicator owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(float time) {
		owner.setProgress(time);
		owner.requestRedraw();
	}


	@Override
	public void onStart(AnimationEvent event) {
		this.owner.setVisibility(0);
	}

}

package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationAdapter;

class FadeInListener extends AnimationAdapter {
	final DeleteZone	owner;

	FadeInListener(DeleteZone owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(float time) {
		// Red delta rises from 0 to 1 with the animation time.
		owner.setColorDeltaRed(time);
	}

}

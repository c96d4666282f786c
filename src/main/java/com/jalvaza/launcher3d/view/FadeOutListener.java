package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationAdapter;

class FadeOutListener extends AnimationAdapter {
	final DeleteZone	owner;

	FadeOutListener(DeleteZone owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(float time) {
		// Red delta falls from 1 to 0 as the time goes from 0 to 1.
		owner.setColorDeltaRed(1 - time);
	}

}

/*
 * Drives the red entry of DeleteZone's color delta upward with the animation time.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;

class FadeInListener extends Animation2 {
	final DeleteZone	owner;

	FadeInListener(DeleteZone owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(float time) {
		owner.setColorDeltaRed(time);
	}

}

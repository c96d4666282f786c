/*
 * Drives the red entry of DeleteZone's color delta downward as 1 minus the animation time.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;

class FadeOutListener extends Animation2 {
	final DeleteZone	owner;

	FadeOutListener(DeleteZone owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(float time) {
		owner.setColorDeltaRed(1 - time);
	}

}

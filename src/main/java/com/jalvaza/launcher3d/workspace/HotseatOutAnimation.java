package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Lowers the dock menu from 1 to 0, then puts the dock back at visibility 2.
 */
class HotseatOutAnimation extends Animation2 {

	final WorkspaceController owner;

	HotseatOutAnimation(WorkspaceController workspaceController) {
		super();
		owner = workspaceController;
	}

	@Override
	public void onUpdate(float d) {
		owner.hotseat.setMenuProgress(1 - d);
		this.owner.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		owner.hotseat.setVisibility(2);
	}
}

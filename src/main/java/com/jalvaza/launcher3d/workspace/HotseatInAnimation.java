package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Raises the dock menu from 0 to 1, keeping the dock at visibility 0 while it runs.
 */
class HotseatInAnimation extends Animation2 {

	final WorkspaceController owner;

	HotseatInAnimation(WorkspaceController workspaceController) {
		super();
		owner = workspaceController;
	}

	@Override
	public void onUpdate(float d) {
		this.owner.hotseat.setMenuProgress(d);
		this.owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		owner.hotseat.setVisibility(0);
	}
}

package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Slides the folder overlay in as d goes from 0 to 1. When asked, it also moves the workspace
 * screens, which are locked from the start.
 */
class ShowFolderAnimation extends Animation2 {

	final WorkspaceController owner;

	ShowFolderAnimation(WorkspaceController workspaceController, boolean affectsWorkspace) {
		super();
		owner = workspaceController;
		this.affectsWorkspace = affectsWorkspace;
	}

	private final boolean affectsWorkspace;

	@Override
	public void onUpdate(float d) {
		owner.folderOverlay.onSlide(d);
		if (affectsWorkspace) {
			owner.workspace.setScreensOffset(d);
		}
		this.owner.requestRedraw();

	}

	@Override
	public void onStart(AnimationEvent event) {
		owner.folderOverlay.setVisibility(0);
		if(this.affectsWorkspace){
			this.owner.workspace.lockInput();
		}
	}

	@Override
	public void onEnd(AnimationEvent event) {
		owner.folderOverlay.setVisibility(0);
	}
}

package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Mirror of ShowFolderAnimation, running from 1 to 0. At the end it restores visibility 2 and unlocks
 * the screens the show locked.
 */
class HideFolderAnimation extends Animation2 {

	final WorkspaceController owner;

	HideFolderAnimation(WorkspaceController workspaceController, boolean affectsWorkspace) {
		super();
		owner = workspaceController;
		this.affectsWorkspace = affectsWorkspace;
	}

	private final boolean affectsWorkspace;

	@Override
	public void onUpdate(float d) {
		owner.folderOverlay.onSlide(1 - d);
		if (affectsWorkspace) {
			this.owner.workspace.setScreensOffset(1 - d);
		}
		this.owner.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		owner.folderOverlay.setVisibility(2);
		if (affectsWorkspace) {
			this.owner.workspace.unlockInput();
		}
	}
}

package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.drag.DragTarget;

/**
 * Mirror of the all-apps move. The first half scrolls all apps out (d = 0.25 gives 0.5); the
 * second half brings back the dock menu and workspace. Workspace input stays off from onStart to
 * onEnd.
 */
class WorkspaceTransitionAnimation extends Animation2 {

	final WorkspaceController owner;

	WorkspaceTransitionAnimation(WorkspaceController workspaceController) {
		super();
		owner = workspaceController;
	}

	@Override
	public void onUpdate(float d) {
		if (d <= 0.5f) {
			owner.allAppsView.setScrollProgress(1 - d * 2);
		} else {
			float progress = (d - 0.5f) * 2;
			owner.hotseat.setMenuProgress(progress);
			this.owner.workspace.setTilt(1 - progress);
			owner.allAppsView.setScrollProgress(0);
		}
		owner.pageIndicator.setAlpha(d);
		this.owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		this.owner.workspace.setVisibility(0);
		owner.hotseat.setVisibility(0);
		this.owner.workspace.setDropEnabled(false);
		owner.allAppsView.refresh();
	}

	/**
	 * Restores the workspace as drag target and sets pendingAction, so back handling works again.
	 */
	@Override
	public void onEnd(AnimationEvent event) {
		owner.transitionRunning = false;
		owner.allAppsView.setVisibility(2);
		owner.allAppsView.onPause();
		owner.dragController.setDragTarget((DragTarget) owner.workspace);
		owner.hotseat.setMenuProgress(1);
		this.owner.workspace.setTilt(0);
		this.owner.workspace.setDropEnabled(true);
		owner.setPendingAction(true);
	}
}

package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.drag.DragTarget;

/**
 * Runs in two halves. Up to d = 0.5 the workspace and dock split apart; after that the dock menu
 * recedes and all apps scrolls in. Each half rescales to 0..1, so d = 0.75 gives 0.5. The page
 * indicator fades over the whole run.
 */
class AllAppsTransitionAnimation extends Animation2 {

	final WorkspaceController owner;

	AllAppsTransitionAnimation(WorkspaceController workspaceController) {
		super();
		owner = workspaceController;
	}

	@Override
	public void onUpdate(float d) {
		// 将上和下分开
		if (d <= 0.5f) {
			float progress = d * 2;

			this.owner.workspace.setTilt(progress);
			this.owner.hotseat.setMenuOffset(progress);
		} else {
			owner.allAppsView.setVisibility(0);
			this.owner.workspace.setTilt(1);
			float progress = (d - 0.5f) * 2;
			this.owner.hotseat.setMenuProgress(1 - progress);
			this.owner.allAppsView.setScrollProgress(progress);
		}
		owner.pageIndicator.setAlpha(1 - d);
		this.owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		owner.hotseat.resetLayout();
		owner.allAppsView.refresh();
		if (owner.allAppsView.getSorterVisible()) {
			owner.allAppsView.setIndicatorMode(true);
		}
	}

	/**
	 * Clearing transitionRunning allows the next transition. The drag target switches to the grid,
	 * and all apps becomes the back handler.
	 */
	@Override
	public void onEnd(AnimationEvent event) {
		owner.transitionRunning = false;
		owner.hotseat.prepareMenuLayout();
		owner.allAppsView.setVisibility(0);
		owner.workspace.setTilt(1);
		owner.allAppsView.onPause();

		owner.dragController.setDragTarget((DragTarget) owner.allAppsView.getGrid());
		owner.launcher.pushBackHandler((BackKeyListener) owner.allAppsView);
		owner.workspace.setVisibility(2);
		owner.hotseat.setVisibility(2);
	}
}

/*
 * Passed to animateItemOut by WorkspaceActionHandler for code 104: starts flipAway with
 * FinishZoomTask as its completion step, then restores the workspace drag view.
 */
package com.jalvaza.launcher3d.view;

class PrepareZoomTask implements Runnable {

	final WorkspaceActionHandler owner;

	PrepareZoomTask(WorkspaceActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getDragView().flipAway(new FinishZoomTask(this));
		owner.controller.launcher.getLauncher().getWorkspace().restoreDragView();
	}
}

/*
 * Passed to animateItemOut by HomeActionHandler for code 104: starts flipAway with
 * FinishAllAppsTask as its completion step, then restores the workspace drag view.
 */
package com.jalvaza.launcher3d.view;

class PrepareAllAppsTask implements Runnable {

	final HomeActionHandler owner;

	PrepareAllAppsTask(HomeActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getDragView().flipAway(new FinishAllAppsTask(this));
		owner.controller.launcher.getLauncher().getWorkspace()
				.restoreDragView();
	}
}

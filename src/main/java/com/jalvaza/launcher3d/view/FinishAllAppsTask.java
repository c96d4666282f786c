/*
 * Completion step that PrepareAllAppsTask passes to flipAway: ends the drag, then unbinds the
 * workspace's drag items.
 */
package com.jalvaza.launcher3d.view;

class FinishAllAppsTask implements Runnable {

	final PrepareAllAppsTask owner;

	FinishAllAppsTask(PrepareAllAppsTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.controller.launcher.getDragView().endDrag();
		owner.owner.controller.launcher.getLauncher().getWorkspace()
				.unbindDragItems();
	}
}

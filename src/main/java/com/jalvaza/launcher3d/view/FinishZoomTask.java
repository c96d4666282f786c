/*
 * Completion step that PrepareZoomTask passes to flipAway: unbinds the workspace drag items, then
 * ends the drag.
 */
package com.jalvaza.launcher3d.view;

class FinishZoomTask implements Runnable {

	final PrepareZoomTask owner;

	FinishZoomTask(PrepareZoomTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.controller.launcher.getLauncher().getWorkspace().unbindDragItems();
		owner.owner.controller.launcher.getDragView().endDrag();
	}
}

/*
 * Completion step that PrepareHomeTask passes to flipAway; it unbinds the workspace drag items
 * before ending the drag.
 */
package com.jalvaza.launcher3d.view;

class FinishHomeTask implements Runnable {

	final PrepareHomeTask owner;

	FinishHomeTask(PrepareHomeTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.host.menu.launcher.getLauncher().getWorkspace().unbindDragItems();
		owner.host.menu.launcher.getDragView().endDrag();
	}
}

/*
 * Completion step that PrepareScrollTask passes to flipAway; it ends the drag without unbinding
 * workspace drag items.
 */
package com.jalvaza.launcher3d.view;

class FinishScrollTask implements Runnable {

	final PrepareScrollTask owner;

	FinishScrollTask(PrepareScrollTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.controller.launcher.getDragView().endDrag();
	}
}

package com.jalvaza.launcher3d.view;

/**
 * Clears the selection first, then places the drag view back on the drag layer and clears its state.
 */
class ShowHomeTask implements Runnable {

	final HomeActionHandler owner;

	ShowHomeTask(HomeActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getLauncher().getWorkspace().clearSelectedItems();
		owner.controller.launcher.getDragView().removeFromParent();
		owner.controller.launcher.getDragLayer().addDragView(owner.controller.launcher.getDragView());
		owner.controller.launcher.getDragView().clearState();
	}
}

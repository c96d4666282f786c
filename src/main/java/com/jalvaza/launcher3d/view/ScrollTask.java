/*
 * Passed to animateItemOut by SettingsActionHandler for code 102: detaches the drag view, adds it
 * as a child of the workspace's target screen, then clears its state.
 */
package com.jalvaza.launcher3d.view;

class ScrollTask implements Runnable {

	final SettingsActionHandler owner;

	ScrollTask(SettingsActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getDragView().removeFromParent();
		owner.controller.launcher.getLauncher().getLayoutManager().getWorkspace().getTargetScreen()
				.addChild(owner.controller.launcher.getDragView());
		owner.controller.launcher.getDragView().clearState();
	}
}

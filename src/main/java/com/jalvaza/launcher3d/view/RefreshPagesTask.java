/*
 * Passed to animateItemOut by HomeActionHandler for code 106; it reads the workspace selection
 * again when run and hands it to addToLauncher with true.
 */
package com.jalvaza.launcher3d.view;

class RefreshPagesTask implements Runnable {

	final HomeActionHandler owner;

	RefreshPagesTask(HomeActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.addToLauncher(true,owner.controller.launcher.getLauncher().getWorkspace()
				.getSelectedItems());
	}
}

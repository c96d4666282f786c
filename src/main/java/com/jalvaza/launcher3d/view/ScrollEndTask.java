/*
 * Passed to animateItemOut by SettingsActionHandler for code 106; it hands the items of the
 * workspace's target screen to addToLauncher with false.
 */
package com.jalvaza.launcher3d.view;

class ScrollEndTask implements Runnable {

	final SettingsActionHandler owner;

	ScrollEndTask(SettingsActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.addToLauncher(false,owner.controller.launcher.getLauncher().getLayoutManager().getWorkspace().getTargetScreen().getItems());
	}
}

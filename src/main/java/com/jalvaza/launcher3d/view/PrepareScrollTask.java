/*
 * Passed to animateItemOut by SettingsActionHandler for code 104; it only starts flipAway, with
 * FinishScrollTask ending the drag afterwards.
 */
package com.jalvaza.launcher3d.view;

class PrepareScrollTask implements Runnable {

	final SettingsActionHandler owner;

	PrepareScrollTask(SettingsActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getDragView().flipAway(new FinishScrollTask(this));
	}
}

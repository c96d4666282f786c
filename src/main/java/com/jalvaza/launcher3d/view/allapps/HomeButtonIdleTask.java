/*
 * Turns off the home button's drop handling, dismisses the grid and asks the host to hide after a
 * fixed delay.
 */
package com.jalvaza.launcher3d.view.allapps;

class HomeButtonIdleTask implements Runnable {
	final HomeButton homeButton;

	HomeButtonIdleTask(HomeButton homeButton) {
		this.homeButton = homeButton;
	}

	@Override
	public void run() {
		homeButton.active = false;
		
		AppGrid appGrid = homeButton.host.getGrid();
		appGrid.dismiss();
		homeButton.host.hideAfter(600000000L);
	}
}

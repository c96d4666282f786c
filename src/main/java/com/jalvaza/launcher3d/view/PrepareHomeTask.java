/*
 * Starts flipAway with FinishHomeTask as its completion step, then restores the workspace drag
 * view, reaching the launcher through a MenuActionHandler.
 */
package com.jalvaza.launcher3d.view;

class PrepareHomeTask implements Runnable {

	final MenuActionHandler host;

	PrepareHomeTask(MenuActionHandler host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.menu.launcher.getDragView().flipAway(new
		FinishHomeTask(this));
		host.menu.launcher.getLauncher().getWorkspace().restoreDragView();
	}
}

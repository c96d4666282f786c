/*
 * Turns off the cell's interaction and overlay, launches the app entry's intent through the
 * launcher, and clears the owner's clickedView.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.view.CheckableCell;

class RemoveItemTask implements Runnable {
	final AllAppsLayout owner;
	private final CheckableCell item;
	private final AppEntry info;

	RemoveItemTask(AllAppsLayout owner, CheckableCell item, AppEntry info) {
		this.owner = owner;
		this.item = item;
		this.info = info;
	}

	@Override
	public void run() {
		item.setInteractive(false);
		item.setOverlayVisible(false);
		owner.launcher.getLauncher().startActivitySafely(info.intent);
		owner.clickedView = null;
	}
}

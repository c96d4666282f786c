package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.launcher3d.BackHandler;

/**
 * Back always closes the sorter and always reports the event as consumed.
 */
class BackKeyListener implements  BackHandler {
	final AllAppsLayout owner;

	BackKeyListener(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onBackPressed() {
		owner.hideSorter();
		return true;
	}
}

/*
 * Back key handler that hides the owner's sorter and always reports the press as handled.
 */
package com.jalvaza.launcher3d.view.allapps;



class BackKeyListener implements  com.jalvaza.launcher3d.BackKeyListener {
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

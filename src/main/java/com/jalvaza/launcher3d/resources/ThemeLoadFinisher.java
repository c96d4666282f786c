/*
 * Runs on the render handler after a theme apply, clearing the loading flag and dismissing the
 * layout overlay.
 */
package com.jalvaza.launcher3d.resources;

import com.jalvaza.launcher3d.Launcher;

class ThemeLoadFinisher implements Runnable {
	
	private final Launcher launcher;

	ThemeLoadFinisher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		ThemeResources.wallpaperLoading = false;
		launcher.getLayoutManager().dismissOverlay();
	}
}

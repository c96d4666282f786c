/*
 * Runs a queued tap on a dock grid slot. It clears the grid's focusedItem so the slot can be
 * tapped again, then starts the slot's intent if its data is an ItemInfo2, else asks the launcher
 * to create a shortcut for the slot index.
 */
package com.jalvaza.launcher3d.view.dock;

import android.content.Intent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.ItemInfo2;

class LaunchRunnable implements Runnable {

	final DockGrid grid;
	private final GLView item;
	private final int index;

	LaunchRunnable(DockGrid grid, GLView item, int index) {
		this.grid = grid;
		this.item = item;
		this.index = index;
	}

	@Override
	public void run() {
		grid.focusedItem = null;
		if (item.getItemData() instanceof ItemInfo2) {
			final Intent intent = ((ItemInfo2) item.getItemData()).intent;
			grid.host.getLauncher().startActivitySafely(intent);

		} else {
			grid.host.getLauncher().startCreateShortcut(index);
		}
	}
}

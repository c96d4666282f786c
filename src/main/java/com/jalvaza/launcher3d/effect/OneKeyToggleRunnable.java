/*
 * Runs after the toggle card's touch effect: builds a 4-by-1 widget item with a fixed type and
 * title, places it through the launcher, then clears the dock's busy flag.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.launcher3d.model.WidgetItemInfo;

class OneKeyToggleRunnable implements Runnable {
	final PreviewDock owner;

	OneKeyToggleRunnable(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		final WidgetItemInfo info = new WidgetItemInfo();
		info.itemType = 10001;
		info.spanX = 4;
		info.spanY = 1;
		info.container = -100L;
		info.title = "一键开关";
		owner.host.getLauncher().placeDropItem(info);
		owner.busy = false;
	}
}

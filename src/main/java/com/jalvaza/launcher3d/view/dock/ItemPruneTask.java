package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.view.effect.PulseFilter;

/**
 * Like ItemScanTask, but every item the filter matches leaves its face and the database; a face
 * that lost items stores its new order.
 */
class ItemPruneTask implements Runnable {
	final DockSpace dock;
	private final PulseFilter filter;

	ItemPruneTask(DockSpace dock, PulseFilter filter) {
		this.dock = dock;
		this.filter = filter;
	}

	@Override
	public void run() {
		DockCube cube = dock.pageGroup;
		for (int i = 0, pages = cube.getChildCount(); i < pages; i++) {
			DockFace page = cube.getFace(i);
			boolean removed = false;
			for (int j = page.getChildCount() - 1; j >= 0; j--) {
				GLView item = page.getChildAt(j);
				if (filter.matches(item)) {
					page.removeChild(item);
					if (item.getItemData() instanceof ItemInfo) {
						ItemAnimator.deleteItemFromDatabase(Launcher.getInstance(),
								(ItemInfo) item.getItemData());
					}
					removed = true;
				}
			}
			if (removed) {
				page.saveIndices();
				page.restartAnimation();
			}
		}
		dock.requestRedraw();
	}
}

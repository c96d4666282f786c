package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.AppItemInfo;

class DropItemRunnable implements Runnable {
	
	final GLDragLayer layout;

	DropItemRunnable(GLDragLayer layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		// Read before endDrag. The item data must be an AppItemInfo, whose screen the item goes
		// back to.
		GLView dragTarget = layout.dragView.getDragTarget();
		layout.dragView.endDrag();
		AppItemInfo itemData = (AppItemInfo) dragTarget.getItemData();
		layout.getWorkspace().addInScreen(dragTarget, itemData.screen);
	}
}

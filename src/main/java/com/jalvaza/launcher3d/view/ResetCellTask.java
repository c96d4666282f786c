/*
 * Passed to animateItemOut by WorkspaceActionHandler for code 107. It takes the drag target, ends
 * the drag, then adds the target back to the workspace on the screen stored in its item data.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.AppItemInfo;

class ResetCellTask implements Runnable {

	final WorkspaceActionHandler owner;

	ResetCellTask(WorkspaceActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final DragView dragView = owner.controller.launcher.getDragView();
		final GLView item = dragView.getDragTarget();
		dragView.endDrag();
		// Throws ClassCastException unless the target's item data is an AppItemInfo.
		AppItemInfo info = (AppItemInfo) item.getItemData();
		owner.controller.launcher.getLauncher().getWorkspace().addInScreen(
				item, info.screen);
	}
}

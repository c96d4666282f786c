package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.AppItemInfo;

/**
 * Runs after the menu item's exit animation while the rename dialog is open: the drag ends and
 * the item goes back to the screen stored in its data.
 */
class RenameRunnable implements Runnable {

	final MenuActionHandler handler;

	RenameRunnable(MenuActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		final DragView dragView = handler.menu.launcher.getDragView();
		final GLView item = dragView.getDragTarget();
		dragView.endDrag();
		AppItemInfo info = (AppItemInfo) item.getItemData();
		handler.menu.launcher.getLauncher().getWorkspace().addInScreen(item, info.screen);
	}
}

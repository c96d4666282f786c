/*
 * Walks every page's item layer and sets each item at visibility 1 back to 0, then requests a
 * single redraw for all pages.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

/**
 * GL-thread part of closing a folder: the items FolderOpenTask hid show again.
 */
class FolderCloseTask implements Runnable {
	final GLWorkspace workspace;

	FolderCloseTask(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		for (int p = 0; p < workspace.getChildCount(); p++) {
			WorkspaceView items = ((DragObject) workspace.getChildAt(p)).getCellLayout();
			for (int i = 0; i < items.getChildCount(); i++) {
				GLView item = items.getChildAt(i);
				// Items in any other visibility state are left as they are.
				if (item.getVisibility() == 1) {
					item.setVisibility(0);
				}
			}
		}
		workspace.requestRedraw();
	}
}

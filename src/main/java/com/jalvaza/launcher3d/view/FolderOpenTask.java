package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.folder.Folder;

/**
 * GL-thread part of opening a folder: every item of the folder's page but the folder is hidden
 * behind it until FolderCloseTask.
 */
class FolderOpenTask implements Runnable {
	final GLWorkspace workspace;
	private final Folder folder;

	FolderOpenTask(GLWorkspace workspace, Folder folder) {
		this.workspace = workspace;
		this.folder = folder;
	}

	@Override
	public void run() {
		DragObject page = workspace.findScreenOf(folder);
		if (page == null) {
			return;
		}
		WorkspaceView items = page.getCellLayout();
		for (int i = 0; i < items.getChildCount(); i++) {
			GLView item = items.getChildAt(i);
			if (item != folder) {
				item.setVisibility(1);
			}
		}
		workspace.requestRedraw();
	}
}

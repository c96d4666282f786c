package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.folder.Folder;

/**
 * After an item has flown into a folder: the folder takes it and the drag ends.
 */
class FolderAppDropTask implements Runnable {
	final GLWorkspace workspace;
	private final Folder folder;
	private final ItemInfo2 info;

	FolderAppDropTask(GLWorkspace workspace, Folder folder, ItemInfo2 info) {
		this.workspace = workspace;
		this.folder = folder;
		this.info = info;
	}

	@Override
	public void run() {
		folder.addItem(info);
		workspace.dragController.getDragView().endDrag();
		workspace.unlockInput();
		workspace.requestRedraw();
	}
}

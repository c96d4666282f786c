package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.folder.Folder;

import java.util.ArrayList;

/**
 * After a selection has flown into a folder: the folder takes every item, the drag ends and check
 * mode is left.
 */
class FlyToFolderTask implements Runnable {
	final GLWorkspace workspace;
	private final ArrayList<ItemInfo2> items;
	private final Folder folder;
	private final DragView dragView;

	FlyToFolderTask(GLWorkspace workspace, ArrayList<ItemInfo2> items, Folder folder,
			DragView dragView) {
		this.workspace = workspace;
		this.items = items;
		this.folder = folder;
		this.dragView = dragView;
	}

	@Override
	public void run() {
		for (int i = 0, n = items.size(); i < n; i++) {
			folder.addItem(items.get(i));
		}
		dragView.endDrag();
		workspace.clearSelectedItems();
		workspace.setWorkspaceStatus(CheckStatus.STATUS_NORMAL);
		workspace.unlockInput();
		workspace.requestRedraw();
	}
}

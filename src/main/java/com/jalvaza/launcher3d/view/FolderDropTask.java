package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.folder.Folder;

import java.util.ArrayList;

/**
 * After a folder has flown onto another: its items move into the target folder, and the
 * dropped folder leaves its page and the database.
 */
class FolderDropTask implements Runnable {
	final GLWorkspace workspace;
	private final FolderInfo source;
	private final Folder target;
	private final GLView sourceView;

	FolderDropTask(GLWorkspace workspace, FolderInfo source, Folder target, GLView sourceView) {
		this.workspace = workspace;
		this.source = source;
		this.target = target;
		this.sourceView = sourceView;
	}

	@Override
	public void run() {
		ArrayList<ItemInfo2> items = new ArrayList<ItemInfo2>(source.items);
		for (int i = 0, n = items.size(); i < n; i++) {
			target.addItem(items.get(i));
		}
		source.clear();
		ItemAnimator.deleteItemFromDatabase(workspace.launcher, source);
		DragObject page = workspace.findScreenOf(sourceView);
		if (page != null) {
			page.removeItemView(sourceView);
		}
		workspace.dragController.getDragView().endDrag();
		workspace.unlockInput();
		workspace.requestRedraw();
	}
}

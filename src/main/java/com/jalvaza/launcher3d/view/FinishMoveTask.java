package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.view.folder.Folder;

class FinishMoveTask implements Runnable {
	final GLWorkspace launcher;
	private final DragView target;
	private final Folder layer;
	private final int position;

	FinishMoveTask(GLWorkspace workspace, DragView draggedView,
						  Folder folderLayer, int position) {
		this.launcher = workspace;
		this.target = draggedView;
		this.layer = folderLayer;
		this.position = position;
	}

	/**
	 * Layout is refreshed first. Dragging is switched off before the folder is re-added at
	 * position, and it is shown only once it is on screen again.
	 */
	public void run() {
		launcher.forceLayout();
        target.endDrag();
        layer.setActive(false);

        launcher.addInScreenWithLayout(layer, position, true);

        layer.setVisibility(0);
	}
}

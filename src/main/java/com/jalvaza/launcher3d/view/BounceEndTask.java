package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.drag.DragEvent;

/**
 * After the bounce of a multi-item drop: the selection is laid down at the drop point and the
 * drag ends.
 */
class BounceEndTask implements Runnable {
	final GLWorkspace workspace;
	private final DragView dragView;
	private final DragEvent event;

	BounceEndTask(GLWorkspace workspace, DragView dragView, DragEvent event) {
		this.workspace = workspace;
		this.dragView = dragView;
		this.event = event;
	}

	@Override
	public void run() {
		workspace.dropDraggedViewAt(event.x, event.y, 0f);
		dragView.endDrag();
		workspace.unlockInput();
	}
}

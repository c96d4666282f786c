package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.drag.DragEvent;

/**
 * After the bounce of a multi-item drop: the dropped items are gathered into the arrange panel,
 * which starts where the drag view stands, and touch is released.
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
		workspace.animationLayer.startArrange(dragView, event.source);
		workspace.unlockInput();
	}
}

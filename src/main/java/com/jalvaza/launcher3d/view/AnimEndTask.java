/*
 * Runs after the snap overlay has animated out. It drops the dragged view at its world position,
 * then cancels both drags and forces a workspace layout.
 */
package com.jalvaza.launcher3d.view;

class AnimEndTask implements Runnable {
	final AnimationAssistor host;
	private final DragView target;
	private final GLWorkspace launcher;

	AnimEndTask(AnimationAssistor host, DragView dragView, GLWorkspace workspace) {
		this.host = host;
		this.target = dragView;
		this.launcher = workspace;
	}

	@Override
	public void run() {
		// Invalidated before the world coordinates are read, so the drop uses the view's current
		// transform.
		target.invalidateTransform();
		target.invalidate();
		launcher.dropDraggedViewAt(target.getWorldX(), target.getWorldY(), target.getWorldZ());
		host.launcher.cancelIconDrag();
		host.launcher.cancelLeftDrag();
		host.launcher.getWorkspace().forceLayout();
	}
}

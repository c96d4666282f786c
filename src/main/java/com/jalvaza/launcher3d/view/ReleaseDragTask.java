/*
 * Ends a drag by re-adding the dropped child to the workspace at the given position, setting
 * visibility 0 and forcing a layout.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

class ReleaseDragTask implements Runnable {
	final GLWorkspace launcher;
	private final DragView target;
	private final GLView child;
	private final int position;

	ReleaseDragTask(GLWorkspace workspace, DragView dragView, GLView childView, int position) {
		launcher = workspace;
		this.target = dragView;
		this.child = childView;
		this.position = position;
	}

	public void run() {
		target.endDrag();
        child.setActive(false);

        launcher.addInScreenWithLayout(child, position, true);
        // Visibility is set only after the child is back in the screen.
        child.setVisibility(0);

        launcher.forceLayout();
	}
}

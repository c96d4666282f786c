/*
 * Resets the dragged view and starts an animation-layer move of it in mode 3, anchored at its
 * centre.
 */
package com.jalvaza.launcher3d.view;

class CenterScaleTask implements Runnable {
	final GLWorkspace launcher;
	private final DragView target;

	CenterScaleTask(GLWorkspace workspace, DragView dragView) {
		launcher = workspace;
		this.target = dragView;
	}

	public void run() {
        target.reset();
        // Half the size, e.g. width 2 gives anchor x 1.
        float f = target.getWidth() * 0.5f;
        float f1 = target.getHeight() * 0.5f;
        launcher.animationLayer.beginMoveItem(target, 3, f, f1);
	}
}

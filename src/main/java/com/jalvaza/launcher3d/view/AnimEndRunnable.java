/*
 * Runs when a drop flight ends: sets the dropped view's visibility to 0 and re-renders it, runs
 * the caller's optional action, then clears the layer's animating flag.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

class AnimEndRunnable implements Runnable {
	
	final GLDragLayer layout;

	private final GLView view;
	private final Runnable endAction;

	AnimEndRunnable(GLDragLayer layout, GLView view, Runnable endAction) {
		this.layout = layout;
		this.view = view;
		this.endAction = endAction;
	}

	@Override
	public void run() {
		view.setVisibility(0);
		view.requestRender();
		if (endAction != null) {
			endAction.run();
		}
		layout.animating = false;
	}
}

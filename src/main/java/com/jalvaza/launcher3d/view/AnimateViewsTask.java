package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

import java.util.ArrayList;

/**
 * Ends the entry of newly added items: each takes its full size and can be touched again.
 */
class AnimateViewsTask implements Runnable {
	final GLWorkspace workspace;
	private final ArrayList<GLView> views;

	AnimateViewsTask(GLWorkspace workspace, ArrayList<GLView> views) {
		this.workspace = workspace;
		this.views = views;
	}

	@Override
	public void run() {
		for (int i = 0, n = views.size(); i < n; i++) {
			GLView view = views.get(i);
			view.setScaleX(1f);
			view.setScaleY(1f);
			view.setTouchable();
			view.invalidate();
		}
		workspace.requestRedraw();
	}
}

package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

class FadeOutTask implements Runnable {
	final GLWorkspace launcher;
	private final GLView child;
	private final Runnable endAction;

	FadeOutTask(GLWorkspace workspace, GLView childView, Runnable endAction) {
		launcher = workspace;
		child = childView;
		this.endAction = endAction;
	}

	@Override
    public void run() {
        // Resets visibility and redraws before endAction runs. endAction must not be null.
        child.setVisibility(0);
        child.requestRender();
        endAction.run();
    }
}

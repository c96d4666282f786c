package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.view.folder.Folder;

class FinishFadeTask implements Runnable {
	final GLWorkspace launcher;
	private final Folder layer;
	private final Runnable endAction;

	FinishFadeTask(GLWorkspace workspace, Folder folderLayer, Runnable endAction) {
		launcher = workspace;
		layer = folderLayer;
		this.endAction = endAction;
	}

	@Override
    public void run() {
        // Resets visibility and redraws before endAction runs. endAction is called without a null
        // check.
        layer.setVisibility(0);
        layer.requestRender();
        endAction.run();
    }
}

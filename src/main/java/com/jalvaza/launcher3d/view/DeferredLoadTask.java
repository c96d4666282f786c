package com.jalvaza.launcher3d.view;

/**
 * Runs on the UI thread when the workspace lands on its third page: the pages after it, not
 * shown so far, lay their items out now.
 */
class DeferredLoadTask implements Runnable {
	final GLWorkspace workspace;

	DeferredLoadTask(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		int count = workspace.getChildCount();
		for (int i = workspace.getCurrentPage() + 1; i < count; i++) {
			((DragObject) workspace.getChildAt(i)).layoutItems();
		}
	}
}

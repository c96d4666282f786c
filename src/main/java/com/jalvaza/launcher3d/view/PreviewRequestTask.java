package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.view.preview.PreviewCallback;

/**
 * Hands the workspace's page preview to the callback once the pending layout has run.
 */
class PreviewRequestTask implements Runnable {
	final GLWorkspace workspace;
	private final PreviewCallback callback;

	PreviewRequestTask(GLWorkspace workspace, PreviewCallback callback) {
		this.workspace = workspace;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onPreview(workspace.getCurrentPage(), workspace.getPageCount());
	}
}

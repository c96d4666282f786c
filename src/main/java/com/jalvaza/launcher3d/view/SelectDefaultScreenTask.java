/*
 * Passed to animateItemOut by WorkspaceActionHandler for code 101. It ends the drag, adds the
 * dragged view to the workspace's current screen through addInScreenWithLayout, then sets the
 * workspace status to STATUS_UNCHECK.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.drag.CheckStatus;

class SelectDefaultScreenTask implements Runnable {

	final WorkspaceActionHandler owner;

	SelectDefaultScreenTask(WorkspaceActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final GLWorkspace workspace = owner.controller.launcher.getLauncher()
				.getWorkspace();
		// The target is read before endDrag runs, and that same view is the one added back.
		final GLView item = owner.controller.launcher.getDragView().getDragTarget();
		owner.controller.launcher.getDragView()
				.endDrag();
		workspace.addInScreenWithLayout(item, workspace.getCurrentScreen(),true);
		workspace.setWorkspaceStatus(CheckStatus.STATUS_UNCHECK);
	}
}

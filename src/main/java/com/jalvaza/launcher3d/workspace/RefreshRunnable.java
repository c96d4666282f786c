package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;

/**
 * Shows the long-press tip after a workspace drop, except for widget views.
 */
class RefreshRunnable implements Runnable {

	final WorkspaceController owner;

	RefreshRunnable(WorkspaceController workspaceController, GLView dragView) {
		owner = workspaceController;
		item = dragView;
	}

	private final GLView item;

	@Override
	public void run() {
		if (!(item instanceof WidgetViewDelegate)) {
			owner.launcherActivity.showWorkspaceLongClickTip();
		}
	}
}

package com.jalvaza.launcher3d.workspace;

import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.WorkspaceView;
import com.jalvaza.launcher3d.view.effect.PulseFilter;

/**
 * Runs the filter over each workspace screen's cells. The first match stops the search; if nothing
 * matches, the filter goes to the dock. Every workspace child must be a DragObject.
 */
class ItemCallbackRunnable implements Runnable {

	final WorkspaceController owner;

	ItemCallbackRunnable(WorkspaceController workspaceController, GLWorkspace workspace, PulseFilter filter) {
		owner = workspaceController;
		this.workspace = workspace;
		this.callback = filter;
	}

	private final GLWorkspace workspace;
	private final PulseFilter callback;

	@Override
	public void run() {
		int n = workspace.getChildCount();
		for (int i = 0; i < n; i++) {
			WorkspaceView view = ((DragObject) workspace.getChildAt(i)).getCellLayout();
			int m = view.getChildCount();
			for (int j = 0; j < m; j++) {
				if (callback.matches(view.getChildAt(j))) {
					// A match ends the walk, so the dock never sees this filter.
					return;
				}
			}
		}
		// no workspace item matched, hand the filter to the dock
		this.owner.hotseat.postItemScan(callback);
	}
}

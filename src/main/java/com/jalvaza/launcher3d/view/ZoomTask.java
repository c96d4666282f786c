/*
 * Passed to animateItemOut by WorkspaceActionHandler for code 103: moves the drag view through the
 * drag layer to 0.3 of the cell height on both axes.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;

class ZoomTask implements Runnable {

	final WorkspaceActionHandler owner;

	ZoomTask(WorkspaceActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final DragView dragView = owner.controller.launcher.getDragView();
		// If the cell height converts to 100, both target coordinates become 100 × 0.6 × 0.5 = 30.
		float cellSize = MeasureSpecs.toFloat(Launcher.getCellHeight());
		owner.controller.launcher.getDragLayer().moveIconTo(dragView,
				cellSize * 0.6f * 0.5f,
				cellSize * 0.6f * 0.5f);
	}
}

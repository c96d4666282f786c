/*
 * Deferred measure and layout of a folder's icon grid, posted by Folder.onConfirm after the icons
 * are rebuilt. It forces the grid to exactly the tile size in fixed point and to the folder's
 * measured depth, lays it out, invalidates every icon and asks the folder to redraw.
 */
package com.jalvaza.launcher3d.view.folder;

import android.view.View;

import com.jalvaza.layout.gravity.MeasureSpecs;

class FolderLayoutRunnable implements Runnable {
	final Folder folder;
	private final FolderContainer iconContainer;

	FolderLayoutRunnable(Folder folder, FolderContainer iconContainer) {
		this.folder = folder;
		this.iconContainer = iconContainer;
	}

    @Override
    public void run() {
        int w = MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(folder.cellSize),
                View.MeasureSpec.EXACTLY);
        int h = MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(folder.cellHeight),
                View.MeasureSpec.EXACTLY);
        // Depth is taken from the folder's own measurement, which is already in the measure-spec
        // units.
        int d = MeasureSpecs.makeSpec(folder.getMeasuredDepth(), View.MeasureSpec.EXACTLY);
        iconContainer.forceMeasure(w, h, d);
        iconContainer.forceLayout();
        int childCount = iconContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
        	iconContainer.getChildAt(i).invalidate();
        }
        folder.requestRedraw();
    }
}

/*
 * Animation that FolderDock.collapseThen runs to slide the dock's controls out and then run a
 * follow-up callback. The folder is flipped back and the grid cells faded only when the grid was
 * showing at the start. At the end the dock and, if it was expanded, the grid are hidden before
 * the callback runs.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderCollapseAnimation extends Animation2 {

	final FolderDock dock;
	private final boolean wasExpanded;
	private final Runnable next;

	FolderCollapseAnimation(FolderDock dock, boolean wasExpanded, Runnable next) {
		this.dock = dock;
		this.wasExpanded = wasExpanded;
		this.next = next;
	}

	@Override
	public void onUpdate(float alpha) {

		if (wasExpanded) {
			dock.folder.setRotationY((float) Math.PI * (1f - alpha));
			dock.folder.setIconScale(alpha);
			dock.folder.invalidate();
			int childCount = dock.pageGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				((CheckableCell) dock.pageGroup.getChildAt(i)).setAlpha(1f - alpha);
			}

		}
		// The reverse of FolderRunnableAnimation: progress falls from 1 at alpha 0 to 0 at alpha
		// 1.
		dock.applyProgress(1f - alpha);
		dock.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent ae) {
		dock.setVisibility(2);
		dock.animating = false;
		if (wasExpanded) {
			dock.pageGroup.setVisibility(2);
			dock.folder.restoreIcons();
		}

		if (next != null) {
			next.run();
		}
	}
}

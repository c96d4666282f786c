/*
 * Flip-in animation that FolderDock.expand runs: the folder turns from 0 to pi while its icons
 * shrink, and the grid turns from pi to 2pi while its cells fade in. At the end it clears the
 * dock's animating flag, locks the folder icons and hides the dots.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderOpenAnimation extends Animation2 {

	final FolderDock dock;

	FolderOpenAnimation(FolderDock dock) {
		this.dock = dock;
	}

	@Override
	public void onUpdate(float alpha) {
		if (dock.folder != null) {
			dock.folder.setRotationY((float) Math.PI * alpha);
			dock.folder.setIconScale(1f - alpha);
			dock.folder.invalidate();
		}
		dock.pageGroup.setRotationY((float) Math.PI * alpha + (float) Math.PI);
		dock.pageGroup.invalidate();
		int childCount = dock.pageGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((CheckableCell) dock.pageGroup.getChildAt(i)).setAlpha(alpha);
		}
		dock.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent ae) {
		dock.animating = false;
		// Hands the touch handler built in initPages to the folder once the grid faces front.
		dock.folder.lockIcons(dock.extraPage);
		dock.dots.setVisibility(2);
	}
}

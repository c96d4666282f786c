/*
 * Collapse animation run by FolderContainer.collapseIcons. Each step sets every icon's progress to
 * 1 − s, running it from 1 down to 0, and at the end each icon's content is hidden. Every child is
 * cast, so all children must be CheckableCell instances.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderCloseListener extends Animation2 {

	final FolderContainer container;

	FolderCloseListener(FolderContainer container) {
		this.container = container;
	}

	@Override
	public void onUpdate(float s) {
		int n = container.childCount;
		for (int i = 0; i < n; i++) {
			CheckableCell child = (CheckableCell) container.getChildAt(i);
			child.setProgress(1 - s);
		}
		container.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		int n = container.childCount;
		for (int i = 0; i < n; i++) {
			CheckableCell child = (CheckableCell) container.getChildAt(i);
			child.setContentVisible(false);
		}
	}
}

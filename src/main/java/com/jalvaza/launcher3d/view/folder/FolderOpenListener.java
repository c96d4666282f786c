/*
 * Expand animation run by FolderContainer.expandIcons, the mirror of FolderCloseListener. At the
 * start each icon's content is made visible and its progress reset to 0; each step then sets
 * progress to s, so the icons animate from 0 to 1. Every child is cast to CheckableCell.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderOpenListener extends Animation2 {
	final FolderContainer container;

	FolderOpenListener(FolderContainer container) {
		this.container = container;
	}

	@Override
	public void onUpdate(float s) {
		int n = container.childCount;
		for (int i = 0; i < n; i++) {
			CheckableCell child = (CheckableCell) container.getChildAt(i);
			child.setProgress(s);
		}
		container.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		int n = container.childCount;
		for (int i = 0; i < n; i++) {
			CheckableCell child = (CheckableCell) container.getChildAt(i);
			child.setContentVisible(true);
			child.setProgress(0);
		}
	}
}

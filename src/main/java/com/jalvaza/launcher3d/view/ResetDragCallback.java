/*
 * Back-key handler pushed after a folder opens; pressing back starts the fly-back to the workspace
 * and always reports the press handled.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.BackKeyListener;

class ResetDragCallback implements BackKeyListener {
	final ZoomDropEndRunnable endRunnable;

	ResetDragCallback(ZoomDropEndRunnable endRunnable) {
		this.endRunnable = endRunnable;
	}

	@Override
	public boolean onBackPressed() {
		endRunnable.animation.layout.flyBackToStart(false);
		return true;
	}
}

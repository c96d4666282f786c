/*
 * Drives FolderDock.applyProgress from 0 to 1 with the animation value, then runs the optional
 * callback that playThen supplied.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class FolderRunnableAnimation extends Animation2 {

	final FolderDock dock;
	private final Runnable next;

	FolderRunnableAnimation(FolderDock dock, Runnable next) {
		this.dock = dock;
		this.next = next;
	}

	@Override
	public void onUpdate(float alpha) {
		dock.applyProgress(alpha);
		dock.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent ae) {
		if (next != null) {
			next.run();
		}
	}
}

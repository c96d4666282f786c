/*
 * Animates the dot after it is dropped on a target. The dot scales from 1 to 3 times its size as
 * value goes from 0 to 1. At the end the app the target represents is launched and the dot texture
 * is restored.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.view.CheckableCell;

class DragCircleDropAnim extends Animation2 {

	final DragCircle dragCircle;
	private final GLView target;

	DragCircleDropAnim(DragCircle dragCircle, GLView target) {
		this.dragCircle = dragCircle;
		this.target = target;
	}

	@Override
	public void onUpdate(float value) {
		// Expand the dot
		dragCircle.dotView.setScaleX(1f + 2f * value);
		dragCircle.dotView.setScaleY(1f + 2f * value);
		dragCircle.dotView.invalidate();

        dragCircle.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// The target's item data must be an AppEntry. If the target is a checkable cell, its
		// overlay is turned off before the launch.
		AppEntry info = (AppEntry) target.getItemData();
		if (target instanceof CheckableCell) {
			((CheckableCell) target).setOverlayVisible(false);
		}
		dragCircle.launcher.getLauncher().startActivitySafely(info.intent);
		dragCircle.dotView.setTexture(dragCircle.dotTexture);
	}
}

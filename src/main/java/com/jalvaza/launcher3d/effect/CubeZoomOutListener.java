/*
 * Reverses the zoom-in: onStart clips to the rect, updates feed 1 - et to applyZoom so translateY
 * runs from 0 to -1, and onEnd sets the visibility, removes the clip and redraws.
 */
package com.jalvaza.launcher3d.effect;

import android.graphics.Rect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CubeZoomOutListener extends Animation2 {
	final CubeWorkspace owner;
	private final Rect rect;

	CubeZoomOutListener(CubeWorkspace owner, Rect rect) {
		this.owner = owner;
		this.rect = rect;
	}
	@Override
	public void onUpdate(float et) {
		// At et = 0.25 applyZoom receives 0.75, which gives translateY -0.25.
		owner.applyZoom(1.0f - et);
		owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) { 
		owner.setClipRect(rect);
	}

	@Override
	public void onEnd(AnimationEvent animation) {
		// Visibility 2 is applied only after the zoom-out finishes, undoing the 0 set by zoom-in.
		owner.setVisibility(2);
		owner.clearClipRect();
		owner.requestRedraw();
	}
}

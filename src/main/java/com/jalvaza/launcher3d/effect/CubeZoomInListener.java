/*
 * Zooms the workspace in: onStart makes it visible and clips it to the given rect, each update
 * moves translateY from -1 toward 0 through applyZoom, and onEnd drops the clip and redraws.
 */
package com.jalvaza.launcher3d.effect;

import android.graphics.Rect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class CubeZoomInListener extends Animation2 {
	final CubeWorkspace owner;
	private final Rect rect;

	CubeZoomInListener(CubeWorkspace owner, Rect rect) {
		this.owner = owner;
		this.rect = rect;
	}
	@Override
	public void onUpdate(float t) {
		this.owner.applyZoom(t);
		this.owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) { 
		owner.setVisibility(0);
		owner.setClipRect(rect);
	}

	@Override
	public void onEnd(AnimationEvent animationEvent) {
		owner.clearClipRect();
		owner.requestRedraw();
	}

}

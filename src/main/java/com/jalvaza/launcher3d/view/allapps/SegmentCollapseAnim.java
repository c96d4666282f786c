/*
 * Runs the segment view's children from progress 1 back to 0. It then clears the view's animating
 * flag before the optional callback runs, so that callback can start another show or hide.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class SegmentCollapseAnim extends Animation2 {

	final SegmentView segmentView;
	private final Runnable onEnd;

	SegmentCollapseAnim(SegmentView segmentView, Runnable onEnd) {
		this.segmentView = segmentView;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float progress) {
		segmentView.updateSegments(1 - progress);
        segmentView.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		segmentView.animating = false;
		if (onEnd != null) {
			onEnd.run();
		}
	}
}

package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class SegmentExpandAnim extends Animation2 {
	
	final SegmentView segmentView;
	private final Runnable onEnd;

	SegmentExpandAnim(SegmentView segmentView, Runnable onEnd) {
		this.segmentView = segmentView;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float progress) {
		// Runs the segments forwards, from 0 to 1.
		segmentView.updateSegments( progress);
        segmentView.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Cleared before onEnd so onEnd can start a new show or hide. Visibility 2 is set only once
		// the expand completes.
		segmentView.animating = false;
		segmentView.setVisibility(2);
		if (onEnd != null) {
			onEnd.run();
		}
	}
}

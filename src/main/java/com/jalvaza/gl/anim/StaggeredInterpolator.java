package com.jalvaza.gl.anim;

import android.view.animation.Interpolator;

/**
 * Staggers one progress over count items: item i runs in its own window of the 0..1 timeline,
 * and consecutive windows overlap by the given fraction of a window (0 = one after another,
 * 1 = all together).
 */
public class StaggeredInterpolator {

	private final float overlap;

	private final Interpolator interpolator;

	private int count;

	public StaggeredInterpolator(float overlap, Interpolator interpolator, int count) {
		this.overlap = overlap;
		this.interpolator = interpolator;
		this.count = count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Item index's own progress (0..1) at the overall progress. */
	public float getValue(int index, float progress) {
		float step = 1f - overlap;
		float window = 1f / (1f + Math.max(0, count - 1) * step);
		float t = (progress - index * window * step) / window;
		t = Math.max(0f, Math.min(1f, t));
		return interpolator == null ? t : interpolator.getInterpolation(t);
	}
}

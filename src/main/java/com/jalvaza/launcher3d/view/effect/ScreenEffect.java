package com.jalvaza.launcher3d.view.effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.GLWorkspace;

/**
 * Page effect while the workspace scrolls. The scroll offset is in pages and goes negative as
 * pages advance, so page i is centred at offset -i; apply hands each page its distance from the
 * centre (-1 left of it, 0 centred, 1 right), shaped by the interpolator.
 */
public abstract class ScreenEffect {
	protected final GLWorkspace workspace;
	private Interpolator interpolator = new LinearInterpolator();

	public ScreenEffect(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void apply(float offset) {
		int count = workspace.getChildCount();
		for (int i = 0; i < count; i++) {
			float distance = Math.max(-1f, Math.min(1f, i + offset));
			float shaped = interpolator.getInterpolation(Math.abs(distance));
			applyToPage(workspace.getChildAt(i), distance < 0 ? -shaped : shaped);
		}
	}

	/** Sets the page for its distance from the centre, -1 to 1. */
	protected abstract void applyToPage(GLView page, float distance);
}

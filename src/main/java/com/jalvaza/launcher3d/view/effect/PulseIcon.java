/*
 * Checkable cell that, once started, pulses its scale around its center on every render until
 * stopped.
 */
package com.jalvaza.launcher3d.view.effect;

import engine.math.MathUtils;
import engine.scene.math.culling.Frustum;

import com.jalvaza.gl.Task;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.launcher3d.view.CheckableCell;

public class PulseIcon extends CheckableCell {

	private long lastTime = -1;
	private boolean animating;
	/**
	 * Accumulated angle in radians; stopPulse leaves it as is, so a restarted pulse continues from
	 * it.
	 */
	private float phase;

	public PulseIcon(float w, float h, String appName, Task texture) {
		super(w, h, appName, texture);
	}

	@Override
	protected boolean onRender(Frustum canvas, RenderQueue queue) {
		if (animating) {
			long now = System.currentTimeMillis();
			if (lastTime == -1) {
				lastTime = now;
			}
			// one full period per second
			phase += (now - lastTime) / 1000f * 6.2831855f;
			// Scale swings between 0.8 and 1.2; a quarter second in, phase is π/2 and scale is
			// 1.2.
			float scale = 1 + MathUtils.sin(phase) * 0.2f;
			setScaleX(scale);
			setScaleY(scale);
			invalidate();
			requestRedraw();
			lastTime = now;
		}
		return super.onRender(canvas, queue);
	}

	public void createCornerIcon() {
		animating = true;
		setPivotX(getItemWidth() * 0.5f);
		setPivotY(getItemHeight() * 0.5f);
		requestRedraw();
	}

	public void stopPulse() {
		animating = false;
		// Cleared so the next start does not count the stopped time as elapsed.
		lastTime = -1;
		invalidateTransform();
	}

}

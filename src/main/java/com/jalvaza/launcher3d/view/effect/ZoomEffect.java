package com.jalvaza.launcher3d.view.effect;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.GLWorkspace;

/**
 * Pages shrink as they leave the centre, to MIN_SCALE a page away, about their own centre.
 */
public class ZoomEffect extends ScreenEffect {
	static final float MIN_SCALE = 0.8f;

	public ZoomEffect(GLWorkspace workspace) {
		super(workspace);
	}

	@Override
	protected void applyToPage(GLView page, float distance) {
		float scale = 1f - (1f - MIN_SCALE) * Math.abs(distance);
		page.setPivotX(page.getWidth() * 0.5f);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.invalidate();
	}
}

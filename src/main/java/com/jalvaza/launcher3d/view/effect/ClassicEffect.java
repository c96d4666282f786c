package com.jalvaza.launcher3d.view.effect;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.GLWorkspace;

/**
 * Plain slide: every page keeps its full size whatever the scroll.
 */
public class ClassicEffect extends ScreenEffect {

	public ClassicEffect(GLWorkspace workspace) {
		super(workspace);
	}

	@Override
	protected void applyToPage(GLView page, float distance) {
		page.setScaleX(1f);
		page.setScaleY(1f);
		page.invalidate();
	}
}

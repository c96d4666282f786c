/*
 * Holds the tab pages; the constructor ignores its size arguments, and onLayout puts every child
 * at one spot given by this view's left margin and top padding.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.layout.gravity.MeasureSpecs;

public class PreviewTabContent extends GLView {	

	public PreviewTabContent(float length, float radius) {
		super("PreviewTabContent");
	}

	@Override
	protected LayoutParams createDefaultLayoutParams() {
		return LayoutParams.createDefault();
	}

	@Override
	protected void onLayout() {
		int k = childCount;
		for (int i = 0; i < k; i++) {
			GLView childAt = getChildAt(i);
			childAt.setLocalTranslation(MeasureSpecs.toFloat(this.leftMargin), MeasureSpecs.toFloat(this.topPadding), 0f);
		}
	}
}

/*
 * Vertical linear layout whose AlphaImage children rotate about Y and slide as one shared progress
 * value changes, staggered by child index. show and hide each start a single animation and are
 * ignored while the animating flag is set.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.anim.StaggeredInterpolator;
import com.jalvaza.layout.gravity.LinearLayout2;
import com.jalvaza.launcher3d.view.AlphaImage;

import engine.math.MathUtils;

public class SegmentView extends LinearLayout2 {

	/**
	 * Rotation reached at value 1, which is -120 degrees in radians. At value 0.5 a segment turns
	 * -60 degrees and gets offset 0.5.
	 */
	final static float DEFAULT_OFFSET = MathUtils.toRadians(-120f);

	private float offset = DEFAULT_OFFSET;
	boolean animating;
	private StaggeredInterpolator interpolator;
	
	public SegmentView() {
		this("SegmentView");
	}

	public SegmentView(String name) {
		super(name);
		setOrientation(1);
		// Set up for 3 segments. refreshInterpolator resizes it to the actual child count so the
		// stagger spans every child.
		interpolator = new StaggeredInterpolator(0.5f, null, 3);
	}

	public void updateSegments(float progress) {
		int segments = childCount;
		for (int i = 0; i < segments; i++) {
			float value = interpolator.getValue(i, progress);
			AlphaImage container = (AlphaImage) getChildAt(i);
			container.setRotationY(offset * value);
			container.setOffset(1 - value);
			container.invalidate();
		}
	}

	public void hide( Runnable onEnd) {
		if (!animating) {
			animating = true;
			setVisibility(0);
			AnimationSet group = new AnimationSet();
			group.addAnimation(new SegmentCollapseAnim(this, onEnd));
			addRenderTask(group);
		}
	}

	public void show( Runnable onEnd) {
		if (!animating) {
			animating = true;
			AnimationSet group = new AnimationSet();
			group.addAnimation(new SegmentExpandAnim(this, onEnd));
			addRenderTask(group);
		}
	}

	public void refreshInterpolator() {
		interpolator.setCount(getChildCount());
	}
}

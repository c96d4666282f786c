/*
 * Flat layout: pages stand side by side at multiples of the page width. Scrolling slides the whole
 * workspace and applies a ZoomEffect for the scroll offset. spread places the pages and brings the
 * workspace forward with SpreadInAnimation, and collapse pushes it back with SpreadOutAnimation.
 * StateMachine starts in this state.
 */
package com.jalvaza.launcher3d.effect;

import android.view.MotionEvent;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.effect.Interpolators;
import com.jalvaza.launcher3d.view.effect.ZoomEffect;

public class SpreadState extends BaseState {

	private ZoomEffect effect;

	public SpreadState(StateMachine mgr) {
		super(mgr);
		effect = new ZoomEffect(view);
		// The interpolator is picked by number from Interpolators; the effect is then driven by
		// apply in scrollBy.
		effect.setInterpolator(Interpolators.get(7));
	}

	@Override
	public void scrollBy(float xOffset) {
		// xOffset counts pages: -1.5 with a page width of 2 moves the workspace by -3.
		view.setTranslateX(view.getPageWidth() * xOffset);
		// pages stand side by side, as spread puts them, also before any spread has run
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setLocalTranslation(i * view.getPageWidth(), 0.0f, 0.0f);
		}
		effect.apply(xOffset);
		view.invalidate();
	}

	@Override
	public void spread(Runnable r) {
		GLWorkspace view = this.view;

		float w = view.getPageWidth();
		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			// put it next to the view
			GLView child = view.getChildAt(i);
			child.setLocalTranslation(i * w, 0.0f, 0.0f);
		}

		AnimationSet animation = new AnimationSet();
		animation.setDuration(500000000L);
		animation.setListener(new SpreadInAnimation(this, view, r));
		view.addRenderTask(animation);
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Both touch handlers return false whatever the animating flag, unlike BaseState.
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public void collapse(Runnable r) {
		float y = view.getLocalTranslationY();

		AnimationSet animation = new AnimationSet();
		// Collapse runs shorter than spread, 200000000 against 500000000.
		animation.setDuration(200000000L);
		animation.setListener(new SpreadOutAnimation(this, y, r));
		view.addRenderTask(animation);
	}

	@Override
	public void onPause() {
		view.resumeToTarget();
	}

	@Override
	public void onResume() {
		view.previousPage();
	}

	@Override
	public void onStop() {
		// onStop steps to the previous page, as onResume does.
		view.previousPage();
	}

}

package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class TouchEffectAnimListener extends Animation2 {
	final TouchEffectView view;

	TouchEffectAnimListener(TouchEffectView view, Runnable endAction) {
		this.view = view;
		this.endAction = endAction;
	}

	private final Runnable endAction;

	@Override
	public void onUpdate(float percent) {
		// Alpha falls from 1 to 0 while scale grows from 1 to 3. For example, at 0.5 alpha is 0.5
		// and scale is 2.
		view.setAlpha(1- percent);
		view.setScaleX(1+2*percent);
		view.setScaleY(1+2*percent);
		view.invalidate();
                view.requestRedraw();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// Back at visibility 2 when done. endAction is optional; it finishes a click, so it runs
		// where clicks run, on the render thread.
		view.setVisibility(2);
		view.requestRedraw();
		if (endAction != null) {
			view.getHandler().post(endAction);
		}
	}
}

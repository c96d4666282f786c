/*
 * Drives one drag view flight started by animateDragView: each update interpolates the position
 * linearly and scales the view around a pivot at half its width and 30% of its height. The end
 * runs endAction and clears the layer's animating flag; a cancel does neither.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;

class ScaleAnimationListener implements AnimationListener {

	final GLDragLayer layout;

	private final float startX;
	private final float endX;
	private final float startY;
	private final float endY;
	private final DragView view;
	private final int style;
	private final Runnable endAction;

	ScaleAnimationListener(GLDragLayer layout, float startX, float endX,
			float startY, float endY, DragView view, int style,
			Runnable endAction) {
		this.layout = layout;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		this.view = view;
		this.style = style;
		this.endAction = endAction;
	}

	@Override
	public void onUpdate(float pct) {
		float tx = startX + (endX - startX) * pct;
		float ty = startY + (endY - startY) * pct;
		view.setPivotX(view.getWidth() * .5f);
		view.setPivotY(view.getHeight() * .3f);
		// Style 3 shrinks from 1.2 to 0, and any other style settles from 1.2 to about 1. Example:
		// pct 0.5 gives 0.6 with style 3 and about 1.1 otherwise.
		if (style == 3) {
			view.setScaleX((1 - pct) * 1.2f);
			view.setScaleY((1 - pct) * 1.2f);
		} else {
			view.setScaleX((1 - pct) * 0.20000005F + 1);
			view.setScaleY((1 - pct) * 0.20000005F + 1);
		}
		view.updatePosition(tx, ty, 0);
		layout.getEngine().requestRender();
	}

	@Override
	public void onStart(AnimationEvent e) {
		layout.getEngine().requestRender();

	}

	@Override
	public void onEnd(AnimationEvent event) {
		view.setVisibility(1);
		if (endAction != null) {
			endAction.run();
		}
		layout.animating = false;
		System.out.println("animate end animating=" + layout.animating);
		layout.getEngine().requestRender();
	}

	@Override
	public void onCancel(AnimationEvent e) {
		view.setVisibility(1);
		layout.getEngine().requestRender();

	}

}

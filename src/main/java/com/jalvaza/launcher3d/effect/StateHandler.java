package com.jalvaza.launcher3d.effect;

import android.view.MotionEvent;

/**
 * One display mode of the workspace. StateMachine forwards input and lifecycle calls to the
 * current handler. spread and collapse must run r when they finish, because a transition only ends
 * through those callbacks.
 */
public interface StateHandler {
	/**
	 * Scrolls the contents by the specified amount.
	 * 
	 * @param xOffset
	 *            The amount by which to scroll the content.
	 */
	void scrollBy(float xOffset);

	/**
	 * Opens the content at the specified index.
	 * 
	 * @param which
	 *            The index of the content to open.
	 */
	void openItem(int which);

	/**
	 * Spreads out all content.
	 * 
	 * @param r
	 *            The task to run after this operation completes.
	 */
	void spread(Runnable r);

	boolean isAnimating();

	boolean onTouchDown(MotionEvent event);

	void onRelease();

	/**
	 * Collapses all the content previously spread out.
	 * 
	 * @param r
	 *            The task to run after this operation completes.
	 */
	void collapse(Runnable r);

	boolean onTouchUp(MotionEvent event);

	int getCurrentIndex();

	void onPause();

	void onResume();

	void onStop();

}

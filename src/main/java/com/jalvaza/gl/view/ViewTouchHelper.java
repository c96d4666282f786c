package com.jalvaza.gl.view;

import android.view.MotionEvent;

/**
 * helper to dispatch touch event
 */

public class ViewTouchHelper {
	/**
	 * Gives callers outside the view access to dispatchTouchEvent, which RootView declares
	 * protected.
	 */
	public static boolean dispatchTouch(GLView view, MotionEvent event) {
		return view.dispatchTouchEvent(event);
	}
}

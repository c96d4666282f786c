/*
 * Callbacks for touch-down and touch-up on a view; each returns whether it handled the event.
 */
package com.jalvaza.gl.view;

import android.view.MotionEvent;

public interface TouchHandler {
	public boolean onTouchDown(MotionEvent event, GLView view);

	public boolean onTouchUp(MotionEvent event, GLView view);
}

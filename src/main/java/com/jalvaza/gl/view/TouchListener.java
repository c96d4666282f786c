/*
 * A single touch callback on a view that returns whether the event was consumed.
 */
package com.jalvaza.gl.view;

import android.view.MotionEvent;

public interface TouchListener {
	boolean onTouch(MotionEvent event, GLView v);
}

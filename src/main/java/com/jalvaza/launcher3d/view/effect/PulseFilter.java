/*
 * Predicate over GLView that returns true for views that match.
 */
package com.jalvaza.launcher3d.view.effect;

import com.jalvaza.gl.view.GLView;

public interface PulseFilter {
	boolean matches(GLView target);
}

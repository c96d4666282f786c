/*
 * A yes-or-no test applied to a single view.
 */
package com.jalvaza.gl.view;

public interface ShapeFilter {
	boolean accept(GLView view);
}

/*
 * Read-only description of a viewport: whether touch is enabled, its camera mesh, its render
 * target, and its left, top, width and height.
 */
package com.jalvaza.gl.view;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;

public interface ViewportInfo {
	boolean isTouchEnabled();

	Mesh getCamera();

	Task getRenderTarget();

	float getViewLeft();

	float getViewTop();

	float getViewWidth();

	float getViewHeight();
}

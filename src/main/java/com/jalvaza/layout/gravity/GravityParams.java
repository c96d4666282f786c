/*
 * Layout params for GravityLayout that add a gravity whose low three bits and bits under 112
 * choose placement in onLayout.
 */
package com.jalvaza.layout.gravity;

import com.jalvaza.gl.view.LayoutParams;

public class GravityParams extends LayoutParams {
	
	// -1 lets the layout use its default gravity
	public int gravity = -1;

	public GravityParams(int width, int height) {
		super(width, height);
	}

	public GravityParams(int width, int height, int depth) {
		super(width, height, depth);
	}

	public GravityParams(LayoutParams source) {
		super(source);
	}
}

/*
 * Per-child params for LinearLayout2: weight shares leftover height in measureVertical, gravity
 * aligns the child horizontally in layoutVertical.
 */
package com.jalvaza.layout.gravity;

import com.jalvaza.gl.view.LayoutParams;

public class LinearLayoutParams extends LayoutParams {
	
	public float weight;
	
	public int gravity = -1;

	public LinearLayoutParams(int width, int height) {
		super(width, height);
	}
	
	public LinearLayoutParams(int width, int height, int depth) {
		super(width, height, depth);
	}

	public LinearLayoutParams(LayoutParams p) {
		super(p);
	}

}

/*
 * Adds public int fields cellX, cellY, spanX and spanY to LayoutParams; neither constructor sets
 * them, so they start at 0.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.LayoutParams;

class CellLayoutParams extends LayoutParams {
	public int	cellX;
	public int	cellY;

	public int	spanX;
	public int	spanY;

	public CellLayoutParams(int w, int h) {
		super(w, h);
	}

	public CellLayoutParams(LayoutParams source) {
		super(source);
	}
}

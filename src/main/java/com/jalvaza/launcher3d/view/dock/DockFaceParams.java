/*
 * Per-child layout record for a dock face: posX and posY hold the current offset, fromX and fromY
 * the glide start, and toX and toY the target.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.LayoutParams;

class DockFaceParams extends LayoutParams {

	int order;
	float posX;
	float posY;
	float fromX;
	float fromY;
	float toX;
	float toY;

	public DockFaceParams(int w, int h) {
		super(w, h);
	}

	public DockFaceParams(LayoutParams source) {
		super(source.width, source.height, source.depth);
	}
}

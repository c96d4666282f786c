/*
 * Layout params for a DragView; updatePosition writes fixed-point coordinates into column, row and
 * span.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.layout.gravity.GravityParams;

public class DragCellParams extends GravityParams {
	public int column;

	public int row;

	public int span;

	public DragCellParams(int width, int height, int span) {
		super(width, height, span);
	}
}

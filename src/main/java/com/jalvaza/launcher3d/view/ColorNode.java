/*
 * GLView that gives each attached shape its RGBA array as uniform u_color, opaque white by
 * default; setColor overwrites that same array's entries rather than replacing the array.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

public class ColorNode extends GLView {

	private float[]	color	= new float[] {1, 1, 1, 1};

	public ColorNode() {
	}

	public ColorNode(RenderItem shape) {
		super(shape);
	}

	@Override
	public void onShapeAttached(RenderItem item) {
		item.setUniform("u_color", color);
	};

	public void setColor(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}
}

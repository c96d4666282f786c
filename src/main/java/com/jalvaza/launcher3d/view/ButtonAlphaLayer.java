/*
 * Wraps a button's icon shape and, once the shape attaches, binds its u_alpha uniform to the
 * owning TextButton's alpha array.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

class ButtonAlphaLayer extends GLView {

	final TextButton owner;

	ButtonAlphaLayer(TextButton owner, RenderItem shape) {
		super(shape);
		this.owner = owner;
	}

	@Override
	public void onShapeAttached(RenderItem shape) {
		shape.setUniform("u_alpha", owner.alphaValues);
	}

}

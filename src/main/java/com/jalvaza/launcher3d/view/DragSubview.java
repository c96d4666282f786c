/*
 * Child of a DragView that binds the owner's colorDelta array as its own u_color_delta uniform
 * when a shape attaches.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

class DragSubview extends GLView {

    final DragView owner;

    DragSubview(final DragView owner, String logTag, RenderItem shape) {
        super(logTag, shape);
        this.owner = owner;
    }

    @Override
    public void onShapeAttached(RenderItem shape) {
        shape.setUniform("u_color_delta", this.owner.colorDelta);
    }
}

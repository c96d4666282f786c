/*
 * Touch filter installed on a DragView. When the drag controller is enabled, it resets drag state
 * and begins a new drag at the render engine's current touch point with depth 0. It always returns
 * false.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeFilter;

class DragTouchHandler implements ShapeFilter {

    final DragView owner;

    DragTouchHandler(final DragView owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(GLView view) {
        if (this.owner.workspace.getDragController().isEnabled()) {
            float x = this.owner.getEngine().getRenderEngine().getTouchPoint().getX();
            float y = this.owner.getEngine().getRenderEngine().getTouchPoint().getY();
            this.owner.workspace.resetDragState();
            this.owner.workspace.getDragController().beginDrag(x, y, 0);
        }
        return false;
    }
}

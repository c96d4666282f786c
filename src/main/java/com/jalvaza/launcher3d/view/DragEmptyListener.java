/*
 * ShapeVisitor bound to a DragView whose visit callback ignores every view it receives.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;

class DragEmptyListener implements ShapeVisitor {

    final DragView owner;

    DragEmptyListener(final DragView owner) {
        this.owner = owner;
    }

    @Override
    public void visit(GLView view) {
    }

}

/*
 * Animation listener that copies each progress value into the DragView's first color-delta entry.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;

class DragAnimationListener extends Animation2 {

    final DragView owner;

    DragAnimationListener(final DragView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onUpdate(float state) {
        this.owner.setColorDeltaX(state);
    }
}

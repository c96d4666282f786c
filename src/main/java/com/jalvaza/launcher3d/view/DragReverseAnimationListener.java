/*
 * Mirror of the spring listener: it writes one minus each progress value into the DragView's first
 * color-delta entry.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;

class DragReverseAnimationListener extends Animation2 {

    final DragView owner;

    DragReverseAnimationListener(final DragView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onUpdate(float state) {
        this.owner.setColorDeltaX(1f - state);
    }
}

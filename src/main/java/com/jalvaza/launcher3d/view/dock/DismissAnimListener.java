package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Animation to dismiss the contact slots: the open menu turns back down and the dock ends its
 * menu transition closed.
 */
class DismissAnimListener extends Animation2 {
    final DockSpace dock;

    DismissAnimListener(DockSpace dockSpace) {
        this.dock = dockSpace;
    }

    @Override
    public void onUpdate(float t) {
        dock.setHideProgress(1f - t);
    }

    @Override
    public void onEnd(AnimationEvent event) {
        dock.setHideProgress(0f);
        dock.onMenuTransitionEnd(false);
    }
}

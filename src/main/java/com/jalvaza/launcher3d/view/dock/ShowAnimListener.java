/*
 * Drives the menu face show animation. onStart resets the menu layout and marks the dock
 * animating, onUpdate passes t straight to setShowProgress, and onEnd clears animating and reports
 * success to onShowMenuEnd.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Dock menu layout show animation.
 */
class ShowAnimListener extends Animation2 {
    final DockSpace dock;

    ShowAnimListener(DockSpace dockSpace) {
        this.dock = dockSpace;
    }

    @Override
    public void onUpdate(float t) {
        dock.setShowProgress(t);
    }

    @Override
    public void onStart(AnimationEvent event) {

        dock.resetDockMenu();
        dock.animating = true;
    }

    @Override
    public void onEnd(AnimationEvent event) {
        dock.animating = false;
        dock.onShowMenuEnd(true);
    }
}

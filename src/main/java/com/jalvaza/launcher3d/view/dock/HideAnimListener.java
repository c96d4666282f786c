/*
 * Plays the dock's show progress backwards to hide the menu face: onUpdate feeds 1 - t, so t 0.25
 * gives progress 0.75. onEnd pins progress at 0, clears animating and menuShown, makes the face
 * untouchable, re-enables cube rotation, and hides and unmasks the shelf.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

/**
 * Animation to hide the dock menu layout.
 */
class HideAnimListener extends Animation2 {
    final DockSpace dock;

    HideAnimListener(DockSpace dockSpace) {
        this.dock = dockSpace;
    }

    @Override
    public void onUpdate(float t) {
        dock.setShowProgress(1f-t);
    }

    @Override
    public void onEnd(AnimationEvent event) {
        dock.setShowProgress(0f);

        dock.animating = false;
        dock.menuShown = false;

        if(!dock.pageGroup.isAutoSpin()) {
            dock.pageGroup.setTransition(1f);
        }
        dock.dockMenu.setNotTouchable();
        dock.pageGroup.setRotateEnabled(true);

        dock.pageGroup.recycleVelocityTracker();
        dock.launcher.getBottomShelf().hide();
        dock.dockMenu.applyMask(null, false);

    }
}

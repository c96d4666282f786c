/*
 * Animation listener that collapses a DragView's spread children back toward their origins by
 * passing each progress value to applyCollapse. At start it sets dragActive, which stops the
 * view's own quad from drawing. At the end it restores visibility and the transform.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class DragSettleAnimation extends Animation2 {

    final DragView owner;

    /**
     * When true, the workspace's selected items are deactivated once the collapse finishes.
     */
    private final boolean hideWhenDone;

    DragSettleAnimation(final DragView owner, final boolean hideWhenDone) {
        super();
        this.owner = owner;
        this.hideWhenDone = hideWhenDone;
    }

    @Override
    public void onUpdate(float state) {
        this.owner.applyCollapse(state);
        this.owner.requestRedraw();
    }

    @Override
    public void onStart(AnimationEvent event) {
        this.owner.dragActive = true;
    }

    /**
     * Resets visibility and clears dragActive. The highlighter is hidden only when hideWhenDone is
     * set.
     */
    @Override
    public void onEnd(AnimationEvent event) {
        this.owner.setVisibility(1);
        if (this.hideWhenDone) {
            this.owner.workspace.getWorkspaceController().getWorkspace().deactivateSelectedItems();
        }
        this.owner.invalidateTransform();
        this.owner.dragActive = false;
    }

}

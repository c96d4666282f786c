/*
 * Animation listener that flips a DragView away. Each update drives the second color-delta entry
 * and the view's X and Y scale, then invalidates and requests a redraw. When the animation ends,
 * the optional callback runs.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class DragFlipAnimation extends Animation2 {

    final DragView owner;

    /**
     * Runs when the animation is done
     */
    private final Runnable onEnd;

    DragFlipAnimation(final DragView owner, final Runnable onEnd) {
        super();
        this.owner = owner;
        this.onEnd = onEnd;
    }

    @Override
    public void onUpdate(float state) {
        this.owner.setColorDeltaY(1.0f - state);

        // The two branches meet at 0.5, where scaleY is 0.25 and scaleX is 2. From there scaleX
        // shrinks to 0, scaleY grows to 1.25 and translateY grows to 0.25 by the end.
        if (state < 0.5f) {
            this.owner.setScaleY(1.0f - 1.5f * state);
            this.owner.setScaleX(1.0f + 2f * state);
        } else {
            this.owner.setScaleY(0.25f + (state - 0.5f) * 2);
            this.owner.setScaleX(2 - (state - 0.5f) * 4f);
            this.owner.setTranslateY((state - 0.5f) * 0.5f);

        }

        this.owner.invalidate();
        this.owner.requestRedraw();
    }

    @Override
    public void onEnd(AnimationEvent event) {
        if (this.onEnd != null) {
            this.onEnd.run();
        }
    }

}

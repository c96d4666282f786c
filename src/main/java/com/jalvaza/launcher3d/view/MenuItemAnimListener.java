/*
 * Animates a single clicked item out: the item fades and grows to three times its size while the
 * menu background fades fast, other children are hidden on repeat, and on end the menu drops to
 * visibility 1, the callback runs and the back handler is removed.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.view.GLView;

class MenuItemAnimListener extends Animation2 {

    final AppMenuView2 menu;
    private final AppMenuView item;
    private final Runnable callback;
    private final int count;

    MenuItemAnimListener(AppMenuView2 menu, AppMenuView item, Runnable callback, int count) {
        this.menu = menu;
        this.item = item;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void onUpdate(float mix) {
        // The background reaches 0 at a third of the animation: at mix 0.15 it is 0.5 while the
        // item has alpha 0.85 and scale 1.3.
        float alpha = Math.max(1 - mix / 0.3f, 0);
        menu.setAlphaUniform(alpha);
        item.setAlpha(1 - mix);
        float scale = 1 + 2 * mix;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.invalidate();
        menu.getEngine().requestRender();
    }

    @Override
    public void onAnimationRepeat(AnimationEvent e) {
        // count was taken when the animation was set up, so children added later are not touched.
        for (int i = 0; i < count; i++ ) {
            GLView child_ = menu.getChildAt(i);
            if (child_ != item) {
                child_.setVisibility(1);
            }
        }
    }

    @Override
    public void onEnd(AnimationEvent e) {
        menu.setVisibility(1);
        // The menu drops to visibility 1 before the callback runs.
        if (callback != null) {
            callback.run();
        }
        // isAnimating and isClosing are left unchanged here; only the back handler is removed.
        menu.launcher.getLauncher().removeBackHandler(menu.launcherTouchListener);
    }
}

/*
 * Drives the menu close: each frame fades and shrinks the items from the progress the opening
 * reached, and on end runs the callback, hides the menu, clears the shared flags and removes the
 * back handler.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class MenuCloseListener extends Animation2 {

    final AppMenuView2 menu;
    private final Runnable callback;

    MenuCloseListener(AppMenuView2 menu, Runnable callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float mix) {
        // mix runs 0 to 1 and is scaled by menu.progress: if opening reached 0.6, at mix 0.5 the
        // layout gets 0.3 and alpha 0.9*0.5*0.6 = 0.27.
        menu.setAlphaUniform(0.9f * (1 - mix) * menu.progress);
        menu.layoutItems((1 - mix) * menu.progress);
        menu.requestRedraw();
    }

    @Override
    public void onStart(AnimationEvent e) {
        // isClosing is already true when this runs, so this hide call returns without starting
        // anything.
        menu.hide();
    }

    @Override
    public void onEnd(AnimationEvent e) {
        // The callback runs before visibility 2 and the flag reset.
        if (callback != null) {
            callback.run();
        }
        menu.setVisibility(2);
        menu.isClosing = false;
        menu.isAnimating = false;
        menu.pendingRunnable = null;

        if (menu.openedChild != null) {
            menu.openedChild.propagateRootView(menu.openedChildTarget);
            menu.openedChild = null;
        }
        menu.launcher.getLauncher().removeBackHandler(menu.launcherTouchListener);
    }
}

/*
 * Drives the menu opening: each frame it records progress, sets background alpha to 0.9 times
 * progress and lays the items out; on start and on end it clears the flags and carries out any
 * close requested meanwhile, and on end pushes the back handler.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class MenuOpenListener extends Animation2 {

    final AppMenuView2 menu;

    MenuOpenListener(AppMenuView2 menu) {
        this.menu = menu;
    }

    @Override
    public void onUpdate(float progress) {
        menu.progress = progress;
        menu.setAlphaUniform(0.9f * progress);
        menu.layoutItems(progress);
        menu.requestRedraw();
    }

    @Override
    public void onStart(AnimationEvent e) {
        menu.progress = menu.animator.getProgress();
        menu.isAnimating = false;
        menu.isClosing = false;
        // Flags are cleared before hide so that animateClose takes the real close path instead of
        // deferring again; pendingClose is reset first so only one of onStart and onEnd acts on
        // it.
        if (menu.pendingClose) {
            menu.pendingClose = false;
            menu.hide(menu.pendingRunnable);
        }

    }

    @Override
    public void onEnd(AnimationEvent e) {
        menu.isAnimating = false;
        menu.isClosing = false;
        if (menu.pendingClose) {
            menu.pendingClose = false;
            menu.hide(menu.pendingRunnable);
        }

        // This push still happens when a deferred close has just begun; MenuCloseListener removes
        // it when the close ends.
        menu.launcher.getLauncher().pushBackHandler(menu.launcherTouchListener);
    }
}

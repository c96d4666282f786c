/*
 * Back-key listener that, while the menu is visible, pauses the drag view and closes the menu with
 * any pending runnable, returning true only in that case.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.BackKeyListener;

class MenuBackHandler implements BackKeyListener {

    final AppMenuView2 menu;

    MenuBackHandler(AppMenuView2 menu) {
        this.menu = menu;
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        if (menu.isVisible()) {
            menu.launcher.pauseDragView();
            menu.hide(menu.pendingRunnable);
            consumed = true;
        }

        return consumed;
    }

}

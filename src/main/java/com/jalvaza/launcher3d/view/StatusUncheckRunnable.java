/*
 * Runs after the cancel item's exit animation: pauses the drag view and sets the workspace status
 * to STATUS_UNCHECK.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.drag.CheckStatus;

class StatusUncheckRunnable implements Runnable {

    final MenuActionHandler handler;

    StatusUncheckRunnable(MenuActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.menu.launcher.pauseDragView();
        handler.menu.launcher.getLauncher().getWorkspace().unbindDragItems()
            .setWorkspaceStatus(CheckStatus.STATUS_UNCHECK);
    }

}

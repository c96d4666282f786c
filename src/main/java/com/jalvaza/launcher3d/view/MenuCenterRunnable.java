/*
 * Runs after the delete item's exit animation: takes half the drag view's width and height, leaves
 * check mode on the workspace and passes those halves to the drag layer's moveIconTo for the drag
 * view.
 */
package com.jalvaza.launcher3d.view;

class MenuCenterRunnable implements Runnable {

    final MenuActionHandler handler;

    MenuCenterRunnable(MenuActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DragView dragView = handler.menu.launcher.getDragView();
        float halfWidth = dragView.getWidth() * 0.5f;
        float halfHeight = dragView.getHeight() * 0.5f;
        handler.menu.launcher.getLauncher().getWorkspace().unbindDragItems().exitCheckMode();
        handler.menu.launcher.getDragLayer().moveIconTo(dragView, halfWidth, halfHeight);
    }

}

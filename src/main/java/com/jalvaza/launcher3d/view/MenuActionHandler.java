/*
 * Handles clicks from the type 1 registry: for ids 101, 103, 104 and 107 the clicked item plays
 * its exit animation and the matching runnable runs when it ends; any other id does nothing.
 */
package com.jalvaza.launcher3d.view;

class MenuActionHandler implements ActionHandler {

    final AppMenuView2 menu;

    MenuActionHandler(AppMenuView2 menu) {

        this.menu = menu;
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {
            case 101:
                menu.animateItemOut(actionId, new StatusUncheckRunnable(this));
                break;
            case 103:
                menu.animateItemOut(actionId, new MenuCenterRunnable(this));
                break;
            case 104:
                menu.animateItemOut(actionId, new PrepareHomeTask(this));
                break;
            case 107:
                menu.animateItemOut(actionId, new RenameRunnable(this));
                // Renaming of the dragged item starts at once, while RenameRunnable waits for the
                // animation to end.
                menu.launcher.getLauncher().getWorkspace().restoreDragView().renameDraggedItem();
                break;
            default:
                break;
        }
    }

}

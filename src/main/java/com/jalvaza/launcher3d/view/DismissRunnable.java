package com.jalvaza.launcher3d.view;

/**
 * Runs after the menu item's exit animation: the drag view flips away and the workspace gets
 * its drag view back; when the flip ends the drag items are unbound and the drag ends.
 */
class DismissRunnable implements Runnable {

	final MenuActionHandler handler;

	DismissRunnable(MenuActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		final AppMenuView2 menu = handler.menu;
		menu.launcher.getDragView().flipAway(new Runnable() {
			@Override
			public void run() {
				menu.launcher.getWorkspace().unbindDragItems();
				menu.launcher.getDragView().endDrag();
			}
		});
		menu.launcher.getWorkspace().restoreDragView();
	}
}

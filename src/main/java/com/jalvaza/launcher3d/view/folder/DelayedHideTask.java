/*
 * Runnable that FolderDropTarget posts after a drag leaves; it calls the drag layer's
 * flyBackToStart(false).
 */
package com.jalvaza.launcher3d.view.folder;

class DelayedHideTask implements Runnable {

	final FolderDropTarget dropTarget;

	DelayedHideTask(FolderDropTarget dropTarget) {
		this.dropTarget = dropTarget;
	}

	@Override
	public void run() {
		dropTarget.launcher.getDragLayer().flyBackToStart(false);
	}
}

package com.jalvaza.launcher3d.view;

/**
 * Clears the selection first, then places the drag view on the workspace and clears its state.
 */
class ShowHomeTask implements Runnable {

	final HomeActionHandler owner;

	ShowHomeTask(HomeActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.launcher.getWorkspaceController().getDragPreview().getSelection().deselectAll();
		owner.controller.launcher.getWorkspaceController().placeDragView(
				owner.controller.launcher.getDragView(), owner.controller.launcher.getLauncher().getLayoutManager().getWorkspace());
		owner.controller.launcher.getDragView().clearState();
	}
}

/*
 * Maps codes 101, 103, 104 and 107 to tasks handed with the code to controller.animateItemOut;
 * other codes do nothing.
 */
package com.jalvaza.launcher3d.view;

class WorkspaceActionHandler implements ActionHandler {

	final AppMenuView2 controller;

	WorkspaceActionHandler(AppMenuView2 controller) {
		this.controller = controller;
	}

	@Override
	public void onAction(int type) {
		switch (type) {
		case 101:
			controller.animateItemOut(type, new SelectDefaultScreenTask(this));
			break;
		case 103:
			controller.animateItemOut(type, new ZoomTask(this));
			break;
		case 104:
			controller.animateItemOut(type, new PrepareZoomTask(this));
			break;
		case 107:
			controller.animateItemOut(type, new ResetCellTask(this));
			// Runs right after animateItemOut returns, not inside ResetCellTask.
			controller.launcher.getLauncher().getWorkspace().renameDraggedItem();
			break;
		default:
			break;
		}
	}
}

/*
 * Maps codes 102, 104 and 106 to ScrollTask, PrepareScrollTask and ScrollEndTask, each handed with
 * its code to controller.animateItemOut; any other code does nothing.
 */
package com.jalvaza.launcher3d.view;

class SettingsActionHandler implements ActionHandler {

	final AppMenuView2 controller;

	SettingsActionHandler(AppMenuView2 controller) {
		this.controller = controller;
	}

	@Override
	public void onAction(int type) {
		switch (type) {
		case 102:
			controller.animateItemOut(type, new ScrollTask(this));
			break;
		case 104:
			controller.animateItemOut(type, new PrepareScrollTask(this));
			break;
		case 106:
			controller.animateItemOut(type, new ScrollEndTask(this));
			break;
		default:
			break;
		}
	}
}

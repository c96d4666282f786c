package com.jalvaza.launcher3d.view;

/**
 * Runs the action of a button of the item menu; type is the button's action id.
 */
public interface ActionHandler {
	void onAction(int type);
}

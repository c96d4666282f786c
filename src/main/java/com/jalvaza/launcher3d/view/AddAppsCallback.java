package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.model.ItemInfo2;

import java.util.ArrayList;

/**
 * Told by the add-apps dialog of each app ticked or unticked, and of how the dialog was closed.
 */
public interface AddAppsCallback {

	void onAppSelected(ItemInfo2 item);

	void onAppDeselected(ItemInfo2 item);

	/** OK: the apps ticked, in the order they were ticked. */
	void onConfirm(AddAppsDialog dialog, ArrayList<ItemInfo2> items);

	/** Cancel or back. */
	void onCancel(AddAppsDialog dialog);
}

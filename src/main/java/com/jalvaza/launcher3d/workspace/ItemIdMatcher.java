package com.jalvaza.launcher3d.workspace;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.effect.PulseFilter;

/**
 * Sets the badge on every cell whose ItemInfo2 id matches. Returning false keeps the walk going,
 * so duplicate ids all update. Matching views must be CheckableCell.
 */
class ItemIdMatcher implements PulseFilter {

	final WorkspaceController owner;

	ItemIdMatcher(WorkspaceController workspaceController, final int itemId, final int newValue) {
		owner = workspaceController;

		this.itemId = itemId;
		this.newValue = newValue;
	}

	private final int itemId;
	private final int newValue;

	@Override
	public boolean matches(GLView v) {
		Object data = v.getItemData();
		if (data instanceof ItemInfo2 && ((ItemInfo2) data).itemId == this.itemId) {
			((CheckableCell) v).setBadgeCount(newValue);
			this.owner.requestRedraw();
		}
		return false;
	}
}

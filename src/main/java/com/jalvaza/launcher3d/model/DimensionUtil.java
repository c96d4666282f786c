package com.jalvaza.launcher3d.model;

/**
 * Listener of a FolderInfo: told when an item is added or removed and when the title changes.
 */
public interface DimensionUtil {
	void onItemAdded(ItemInfo2 item);

	void onItemRemoved(ItemInfo2 item);

	void onTitleChanged(CharSequence title);
}

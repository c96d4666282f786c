package com.jalvaza.launcher3d.model;

import android.content.ContentValues;
import android.content.Intent;

/**
 * One row of the favorites table: the place of an item on the home screen, in the dock or in a
 * folder.
 */
public class ItemInfo {
	/** Row id in the favorites table, -1 until the item is stored. */
	public long id = -1;
	/** 0 app, 1 shortcut, 2 folder, 4 app widget, 10001 and up the custom tiles. */
	public int itemType;
	/** -100 desktop, -101 dock cube, -102 dock menu, or the id of the folder holding the item. */
	public long container = -1;
	public int screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int cellZ;
	public int spanX = 1;
	public int spanY = 1;
	public CharSequence title;
	/** Sort keys of the bind order, see ItemComparator. */
	public int majorIndex;
	public int minorIndex;

	/**
	 * Writes the fields into the values of the item's favorites row.
	 */
	public void onAddToDatabase(ContentValues values) {
		values.put("itemType", itemType);
		values.put("container", container);
		values.put("screen", screen);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("cellZ", cellZ);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("title", title == null ? null : title.toString());
	}

	/**
	 * The package of the intent's component, else the intent's package; null for a null intent.
	 */
	public static String getPackageName(Intent intent) {
		if (intent == null) {
			return null;
		}
		if (intent.getComponent() != null) {
			return intent.getComponent().getPackageName();
		}
		return intent.getPackage();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container="
				+ container + " screen=" + screen + " cell=" + cellX + "," + cellY + " title="
				+ title + ")";
	}
}

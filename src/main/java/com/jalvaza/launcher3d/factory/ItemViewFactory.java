/*
 * Builds the cell view for an item from its shortcut type. Only type 10001 yields a cell: a
 * PulseIcon sized to the launcher cell, with the item's title and icon. Any other type returns
 * null, and that case needs a non-null title.
 */
package com.jalvaza.launcher3d.factory;

import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.effect.PulseIcon;

public class ItemViewFactory {

	public static CheckableCell create(ItemInfo2 itemInfo) {
		CheckableCell cell = null;
		switch (itemInfo.shortcutType) {
		case 10001:
			PulseIcon icon = new PulseIcon(MeasureSpecs.toFloat(Launcher.getCellWidth()), MeasureSpecs.toFloat(Launcher.getCellHeight()),
					itemInfo.title.toString(), itemInfo.icon);

			cell = icon;
			break;
		}
		return cell;
	}
}

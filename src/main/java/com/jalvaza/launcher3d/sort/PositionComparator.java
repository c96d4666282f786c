/*
 * Orders entries by screen, then by position within a screen, using differences: screen 0 position
 * 5 sorts before screen 1 position 0.
 */
package com.jalvaza.launcher3d.sort;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.Comparator;

class PositionComparator implements Comparator {
	public final int compareItems(AppEntry lhs, AppEntry rhs) {
		return lhs.screen == rhs.screen ? lhs.position - rhs.position : lhs.screen
				- rhs.screen;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((AppEntry) lhs, (AppEntry) rhs);
	}
}

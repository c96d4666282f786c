/*
 * Orders app entries by install time, oldest first, and equal times compare as 0. The raw compare
 * casts both arguments to AppEntry.
 */
package com.jalvaza.launcher3d.sort;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.Comparator;

class AscendingTimeComparator implements Comparator {
	public final int compareItems(AppEntry lhs, AppEntry rhs) {
		if (lhs.installTime < rhs.installTime)
			return -1;
		else if (lhs.installTime > rhs.installTime)
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((AppEntry) lhs, (AppEntry) rhs);
	}
}

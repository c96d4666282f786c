/*
 * Orders app entries newest install first by swapping the ascending signs. Equal times return 0,
 * and compare casts both arguments to AppEntry.
 */
package com.jalvaza.launcher3d.sort;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.Comparator;

class DescendingTimeComparator implements Comparator {
	public final int compareItems(AppEntry lhs, AppEntry rhs) {
		if (lhs.installTime < rhs.installTime)
			return 1;
		else if (lhs.installTime > rhs.installTime)
			return -1;
		else
			return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((AppEntry) lhs, (AppEntry) rhs);
	}
}

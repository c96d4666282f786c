/*
 * Sorts app titles A to Z with the shared collator, converting each title to a String. Titles that
 * collate equal are ordered by their key's compareTo.
 */
package com.jalvaza.launcher3d.sort;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.Comparator;

class TitleComparator implements Comparator {
	public final int compareItems(AppEntry lhs, AppEntry rhs) {
		final String titleA = lhs.title.toString();
		final String titleB = rhs.title.toString();
		final int r = AppComparators.collator.compare(titleA, titleB);
		return r == 0 ? lhs.key.compareTo(rhs.key) : r;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((AppEntry) lhs, (AppEntry) rhs);
	}
}

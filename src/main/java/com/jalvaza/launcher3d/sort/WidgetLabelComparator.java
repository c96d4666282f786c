/*
 * Orders widget providers by label with the shared locale collator. Labels that collate equal
 * return 0, with no further tie-break, and compare casts to AppWidgetProviderInfo.
 */
package com.jalvaza.launcher3d.sort;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

class WidgetLabelComparator implements Comparator {

	public final int compareLabels(AppWidgetProviderInfo lhs,
			AppWidgetProviderInfo rhs) {
		final String labelA = lhs.label.toString();
		final String labelB = rhs.label.toString();
		return AppComparators.collator.compare(labelA, labelB);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareLabels((AppWidgetProviderInfo) lhs,
				(AppWidgetProviderInfo) rhs);
	}

}

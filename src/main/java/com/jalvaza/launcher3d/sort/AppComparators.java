/*
 * Shared sorting rules for app entries and widget providers, plus a picker that maps the saved
 * sort policy to one of them.
 */
package com.jalvaza.launcher3d.sort;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.model.AppEntry;

import java.text.Collator;
import java.util.Comparator;

public class AppComparators {
	/**
	 * One locale-aware collator for the default locale, shared by every title and label
	 * comparator.
	 */
	public static final Collator collator = Collator.getInstance();
	public static final Comparator<AppEntry> titleComparator = new TitleComparator();
	public static final Comparator<AppEntry> _reverseTitleComparator = new ReverseTitleComparator();
	public static final Comparator<AppEntry> _ascendingTimeComparator = new AscendingTimeComparator();
	public static final Comparator<AppEntry> _descendingTimeComparator = new DescendingTimeComparator();
	public static final Comparator<AppWidgetProviderInfo> _labelComparator = new WidgetLabelComparator();
	public static final Comparator<AppEntry> _defaultComparator = new PositionComparator();

	/**
	 * Policy 1 gives newest install first, 2 oldest first, 3 titles Z to A and 4 A to Z. Any other
	 * value returns null, so callers must handle that.
	 */
	public static Comparator<AppEntry> getComparator(Context ctx) {
		int policy = LauncherPrefs.getSortPolicy(ctx);
		Comparator<AppEntry> comparator = null;
		switch (policy) {
		case 1:
			comparator = _descendingTimeComparator;
			break;
		case 2:
			comparator = _ascendingTimeComparator;
			break;
		case 3:
			comparator = _reverseTitleComparator;
			break;
		case 4:
			comparator = titleComparator;
			break;
		}
		return comparator;

	}

}

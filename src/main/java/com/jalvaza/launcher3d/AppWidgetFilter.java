package com.jalvaza.launcher3d;

import android.appwidget.AppWidgetProviderInfo;

/**
 * Set while a picked app widget is awaited: decides whether the picked widget is taken and where
 * it is placed.
 */
public interface AppWidgetFilter {

	boolean acceptWidget(AppWidgetProviderInfo info);

	/**
	 * Writes the cell for a widget of the given span into cell.
	 *
	 * @return true when a cell was found
	 */
	boolean handleTouch(int[] cell, int spanX, int spanY);
}

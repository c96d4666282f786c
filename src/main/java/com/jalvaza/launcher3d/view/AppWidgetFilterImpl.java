package com.jalvaza.launcher3d.view;

import android.appwidget.AppWidgetProviderInfo;

import com.jalvaza.launcher3d.AppWidgetFilter;

/**
 * Places widgets picked while items are checked: any widget is taken, and it goes to the first
 * free area of the page shown.
 */
class AppWidgetFilterImpl implements AppWidgetFilter {
	final GLWorkspace workspace;

	AppWidgetFilterImpl(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public boolean acceptWidget(AppWidgetProviderInfo info) {
		return info != null;
	}

	@Override
	public boolean handleTouch(int[] cell, int spanX, int spanY) {
		DragObject page = workspace.getTargetScreen();
		return page != null && page.findEmptyCell(cell, spanX, spanY);
	}
}

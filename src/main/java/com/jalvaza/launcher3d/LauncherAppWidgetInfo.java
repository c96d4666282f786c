package com.jalvaza.launcher3d;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

import com.jalvaza.launcher3d.model.AppItemInfo;

/**
 * An app widget on the home screen: its id at the widget host, the provider, and the hidden host
 * view that it is drawn from.
 */
public class LauncherAppWidgetInfo extends AppItemInfo {
	public int appWidgetId;
	/** The widget's provider. */
	public ComponentName componentName;
	public AppWidgetHostView hostView;

	public LauncherAppWidgetInfo(int appWidgetId, ComponentName provider) {
		itemType = 4;
		this.appWidgetId = appWidgetId;
		this.componentName = provider;
	}

	/**
	 * Tells the widget the size it is shown at, in dp: its span times the cell size.
	 */
	public void onAttached(Context context) {
		if (hostView == null) {
			return;
		}
		int width = spanX * context.getResources().getInteger(R.integer.workspace_cell_width);
		int height = spanY * context.getResources().getInteger(R.integer.workspace_cell_height);
		hostView.updateAppWidgetSize((android.os.Bundle) null, width, height, width, height);
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("appWidgetId", appWidgetId);
	}
}

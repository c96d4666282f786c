package com.jalvaza.launcher3d;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

import com.jalvaza.layout.gravity.MeasureSpecs;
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
	 * Tells the widget the size it is shown at, in dp: its span times the cell size, which is in
	 * thousandths of a world unit and comes to pixels through the launcher's scale.
	 */
	public void onAttached(Context context) {
		if (hostView == null) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		int width = (int) (spanX * MeasureSpecs.toFloat(context.getResources().getInteger(R.integer.workspace_cell_width)) * Launcher.getScaleX() / density);
		int height = (int) (spanY * MeasureSpecs.toFloat(context.getResources().getInteger(R.integer.workspace_cell_height)) * Launcher.getScaleY() / density);
		hostView.updateAppWidgetSize((android.os.Bundle) null, width, height, width, height);
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("appWidgetId", appWidgetId);
	}
}

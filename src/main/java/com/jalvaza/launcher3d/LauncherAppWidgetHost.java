package com.jalvaza.launcher3d;

import android.appwidget.AppWidgetHost;

/**
 * The launcher's app widget host.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {

	public LauncherAppWidgetHost(Launcher launcher, int hostId) {
		super(launcher, hostId);
	}
}

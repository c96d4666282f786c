/*
 * Thread, named by the given tag, that DeleteZone.deleteItem starts to release one widget id
 * through host.deleteAppWidgetId, away from the thread handling the drop.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.LauncherAppWidgetInfo;
import com.jalvaza.launcher3d.LauncherAppWidgetHost;

class WidgetDeleteThread extends Thread {
	final DeleteZone		owner;
	private final LauncherAppWidgetHost	host;
	private final LauncherAppWidgetInfo	widgetInfo;

	WidgetDeleteThread(DeleteZone owner, String tag, LauncherAppWidgetHost host, LauncherAppWidgetInfo widgetInfo) {
		super(tag);
		this.owner = owner;
		this.host = host;
		this.widgetInfo = widgetInfo;
	}

	@Override
	public void run() {
		host.deleteAppWidgetId(widgetInfo.appWidgetId);
	}
}

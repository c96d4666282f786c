package com.jalvaza.launcher3d;

/**
 * Binds one app widget to the launcher on its handler's thread.
 */
class WidgetBindRunnable implements Runnable {

	final Launcher launcher;

	private final LauncherAppWidgetInfo info;

	WidgetBindRunnable(Launcher launcher, LauncherAppWidgetInfo info) {
		this.launcher = launcher;
		this.info = info;
	}

	@Override
	public void run() {
		launcher.onAppWidgetBound(info);
	}
}

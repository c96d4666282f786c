package com.jalvaza.launcher3d.service;

import android.os.Binder;

/**
 * Hands the launcher its service when it binds.
 */
public class LauncherBinder extends Binder {

	private final LauncherService service;

	LauncherBinder(LauncherService service) {
		this.service = service;
	}

	public LauncherService getService() {
		return service;
	}
}

package com.jalvaza.launcher3d.view.allapps;

/**
 * The all-apps grid's batch modes: taps mark apps for uninstalling, or hide and show them.
 */
public enum AppsMode {
	DELETE_APPS, HIDING_APPS
}

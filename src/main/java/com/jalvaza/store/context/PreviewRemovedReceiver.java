/*
 * Closes the installed-theme preview when a package broadcast names the package it shows, matched
 * against packName.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the installed theme's preview once its package is removed.
 */
class PreviewRemovedReceiver extends BroadcastReceiver {

	final ThemeInsPreviewer previewer;

	PreviewRemovedReceiver(ThemeInsPreviewer previewer) {
		this.previewer = previewer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stripping the package: prefix from the data string leaves the bare package name.
		String packageName = intent.getDataString().substring("package:".length());
		if (packageName.equals(previewer.packName)) {
			previewer.finish();
		}
	}
}

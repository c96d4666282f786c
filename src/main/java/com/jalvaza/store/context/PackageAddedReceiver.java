/*
 * Closes the theme apk preview when a package broadcast names the package it previews.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the theme apk's preview once its package is installed.
 */
class PackageAddedReceiver extends BroadcastReceiver {

	final ThemeNotinsPreviewer previewer;

	PackageAddedReceiver(ThemeNotinsPreviewer previewer) {
		this.previewer = previewer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data string reads package:name, so stripping that prefix leaves the bare name to
		// compare.
		String packageName = intent.getDataString().substring("package:".length());
		if (packageName.equals(previewer.packageName)) {
			previewer.finish();
		}
	}
}

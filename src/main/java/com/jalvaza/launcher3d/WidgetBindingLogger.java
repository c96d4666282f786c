/*
 * Runnable whose only effect is a debug log line under the Launcher.Model tag.
 */
package com.jalvaza.launcher3d;

import android.util.Log;

class WidgetBindingLogger implements Runnable {
	final CallbackResolver cr;

	WidgetBindingLogger(CallbackResolver cr) {
		this.cr = cr;
	}

	public void run() {
		Log.d("Launcher.Model", "Going to start binding widgets soon.");
	}
}

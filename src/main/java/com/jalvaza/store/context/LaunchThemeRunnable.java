/*
 * Starts one fixed launcher component with a main-action intent and passes the previewer's package
 * name in the "theme" extra, using the previewer as the context.
 */
package com.jalvaza.store.context;

import android.content.ComponentName;
import android.content.Intent;

class LaunchThemeRunnable implements Runnable {

	final ThemeInsPreviewer previewer;

	LaunchThemeRunnable(final ThemeInsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void run() {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName("com.jalvaza.launcher3d",
				"com.jalvaza.launcher3d.Launcher"));
		intent.putExtra("theme", previewer.packName);
		previewer.startActivity(intent);
	}

}

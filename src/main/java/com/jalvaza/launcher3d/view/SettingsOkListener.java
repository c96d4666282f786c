/*
 * Dialog click handler that sends the settings screen home through goHome, for any button.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

class SettingsOkListener implements DialogInterface.OnClickListener {
	final MyLauncherSettings settings;

	SettingsOkListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		settings.goHome();
    }
}

/*
 * Dialog click handler that opens the app settings through the settings screen, for any button.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
	final MyLauncherSettings settings;

	SettingsCancelListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		settings.openAppSettings();
    }
}

/*
 * Dialog click handler that asks the settings screen to update the preference keyed
 * settodefaultlauncher.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

class SetDefaultLauncherListener implements DialogInterface.OnClickListener {
	final MyLauncherSettings settings;

	SetDefaultLauncherListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		settings.updatePreferenceEnabled("settodefaultlauncher");
	}
}

/*
 * Dialog click handler that starts a ClearDataTask for the settings screen, whichever button was
 * pressed.
 */
package com.jalvaza.launcher3d.view;

import android.content.DialogInterface;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	final MyLauncherSettings settings;

	ClearDataConfirmListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ClearDataTask(settings).execute();
	}
}

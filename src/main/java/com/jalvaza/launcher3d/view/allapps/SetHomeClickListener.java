package com.jalvaza.launcher3d.view.allapps;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the "set default desktop" dialog: asks the system for the home screen, so
 * that it offers the choice of the default one.
 */
class SetHomeClickListener implements DialogInterface.OnClickListener {
	final AllAppsLayout owner;

	SetHomeClickListener(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		owner.launcher.getLauncher().startActivity(intent);
	}
}

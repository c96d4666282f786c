/*
 * Handles the overlay's install button when the navigation APK is bundled in assets. It installs
 * the APK from assets and records the install-dialog flag only if that call returns normally. An
 * IOException shows a failure toast instead, and the overlay hides either way.
 */
package com.jalvaza.launcher3d.activity;

import android.view.View;
import android.widget.Toast;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

import java.io.IOException;

class CopyAssetClickListener implements View.OnClickListener {

	final FirstRunGuide guide;

	CopyAssetClickListener(FirstRunGuide fr) {
		super();
		this.guide = fr;
	}

	@Override
	public void onClick(View v) {
		try {
			Launcher.getInstance().installApkFromAssets("3gnavigate.apk");
			guide.prefs.edit().putBoolean(FirstRunGuide.installDialogKey, true).commit();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(v.getContext(), R.string.install_failed, Toast.LENGTH_LONG).show();
		}
		guide.tutorial.hide();
	}
}

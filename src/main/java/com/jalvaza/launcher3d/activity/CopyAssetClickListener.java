package com.jalvaza.launcher3d.activity;

import android.view.View;

import com.jalvaza.launcher3d.Launcher;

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
		}
		guide.tutorial.hide();
	}
}

package com.jalvaza.store.context;

import android.content.DialogInterface;

import com.jalvaza.store.theme.manager.ThemeManager;

class ThemeInsApplyClickListener implements DialogInterface.OnClickListener {

	final ThemeInsPreviewer previewer;

	ThemeInsApplyClickListener(ThemeInsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm button of the in-use warning uninstalls the theme; which is not checked.
		ThemeManager.getInstance(previewer).uninstall(previewer.packName);
	}

}

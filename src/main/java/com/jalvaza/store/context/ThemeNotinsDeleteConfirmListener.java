/*
 * Handles the preview's delete confirmation. When ThemeManager.canDelete accepts the apk path, it
 * broadcasts the delete action with the package name, so the list receiver drops the entry. It
 * closes the previewer in both cases.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvaza.store.theme.manager.ThemeManager;

/**
 * 删除确认监听器。
 * 
 */
class ThemeNotinsDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ThemeNotinsPreviewer previewer;

	/**
	 * 构造删除确认监听器。
	 * 
	 * @param pw
	 *            预览器。
	 */
	ThemeNotinsDeleteConfirmListener(final ThemeNotinsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ThemeManager.canDelete(previewer.apkPath)) {
			Intent intent = new Intent("con.jalvaza.launcher.action.DELETE_THEME");
			intent.putExtra("packageName", previewer.packageName);
			previewer.sendBroadcast(intent);
		}
		previewer.finish();
	}
}

/*
 * Listener for the cancel button of the preview's delete dialog. Its click does nothing, leaving
 * the apk and the previewer as they were.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;

class ThemeNotinsCancelConfirmListener implements DialogInterface.OnClickListener {
	final ThemeNotinsPreviewer previewer;

	/**
	 * 构造取消删除监听器。
	 * 
	 * @param pw
	 *            预览器。
	 */
	ThemeNotinsCancelConfirmListener(final ThemeNotinsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Dialog button listener held for the list activity. Its click does nothing, so choosing it leaves
 * the theme and the list untouched.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;

/**
 * 取消删除按钮监听器。
 * 
 */
class ThemeNotinsCancelClickListener implements DialogInterface.OnClickListener {

	final ThemeNotinsListActivity activity;

	/**
	 * 构造一个取消删除按钮监听器。
	 * 
	 * @param a
	 *            所属的Activity.
	 */
	ThemeNotinsCancelClickListener(final ThemeNotinsListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Opens the MainTheme screen from the tab activity on click, adding the fixed flag value given in
 * the code to the intent before starting it.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

/**
 * 打开MainTheme的按钮监听器。
 * 
 */
class ThemeTabMainClickListener implements View.OnClickListener {
	final ThemeTabActivity activity;

	/**
	 * 构造按钮监听器。
	 * 
	 * @param a
	 *            所属的Activity.
	 */
	ThemeTabMainClickListener(final ThemeTabActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MainTheme.class);
		intent.addFlags(269484032);
		activity.startActivity(intent);
	}
}

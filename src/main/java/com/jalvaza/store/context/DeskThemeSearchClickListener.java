/*
 * Opens the theme search screen when the button is clicked, passing the "theme" resource type and
 * starting it for a result.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

class DeskThemeSearchClickListener implements View.OnClickListener {
	final DeskTheme theme;

	/**
	 * 构造一个搜索按钮监听器。
	 * 
	 * @param dt
	 *            所属的Activity.
	 */
	DeskThemeSearchClickListener(final DeskTheme dt) {
		theme = dt;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(theme, ResSearch.class);
		intent.putExtra("resType", "theme");
		// 110 is the request code that the owning activity gets back with this search's result.
		theme.startActivityForResult(intent, 110);
	}
}

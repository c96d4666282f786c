/*
 * Deletes a theme from the list: on click, it reads the apk path stored as the item view's tag and
 * asks the activity to delete that file.
 */
package com.jalvaza.store.context;

import android.content.DialogInterface;
import android.view.View;

/**
 * 删除主题按钮监听器。
 * 
 */
class ThemeNotinsDeleteClickListener implements DialogInterface.OnClickListener {
	final ThemeNotinsListActivity activity;
	private final View itemView;

	/**
	 * 构造一个删除主题按钮监听器。
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param v
	 *            主题项视图。
	 */
	ThemeNotinsDeleteClickListener(final ThemeNotinsListActivity a,
			final View v) {
		activity = a;
		itemView = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String path = (String) itemView.getTag();

		// A view with no path tag deletes nothing.
		if (path != null) {
			activity.deleteApk(path);
		}
	}
}

/*
 * Queued work that loads a theme's thumbnail with argument 240 and hands it to the activity
 * together with the theme. The item reference is then cleared so a finished loader keeps no theme.
 */
package com.jalvaza.store.context;

import android.graphics.Bitmap;

import com.jalvaza.store.theme.model.ThemeInfo;

/**
 * 缩略图加载器。
 * 
 */
class ThemeNotinsIconLoader implements Runnable {
	final ThemeNotinsListActivity activity;
	private ThemeInfo item;

	/**
	 * 构造一个缩略图加载器。
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param info
	 *            主题信息。
	 */
	public ThemeNotinsIconLoader(final ThemeNotinsListActivity a,
			final ThemeInfo info) {
		activity = a;
		item = info;
	}

	@Override
	public void run() {
		Bitmap bitmap = item.loadThumbnail(240);
		activity.addIconTask(item, bitmap);

		item = null;
	}
}

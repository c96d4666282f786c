/*
 * Shows a decoded thumbnail in the grid cell that currently displays its theme, then caches the
 * bitmap through a soft reference. Cells are found by the ThemeInfo tag that the list adapter sets
 * on each row.
 */
package com.jalvaza.store.context;

import com.jalvaza.store.R;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.store.theme.model.ThemeInfo;

import java.lang.ref.SoftReference;

class ThemeNotinsIconUpdater implements Runnable {
	final ThemeNotinsListActivity activity;
	private final ThemeInfo item;
	private final Bitmap bitmap;

	/**
	 * 创建缩略图更新器。
	 * 
	 * @param a
	 *            所属的activity对象。
	 * @param item
	 *            主题
	 * @param bitmap
	 *            缩略图。
	 */
	ThemeNotinsIconUpdater(final ThemeNotinsListActivity a, final ThemeInfo item,
			final Bitmap bitmap) {
		activity = a;
		this.item = item;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Nothing happens when the grid is gone or no item was given.
		if (activity.gridView == null || item == null) {
			return;
		}

		View dest = activity.gridView.findViewWithTag(item);

		// If no visible cell is tagged with this item, for example because its row was recycled
		// for another theme, the bitmap is neither shown nor cached.
		if (dest != null) {
			ImageView view = (ImageView) dest.findViewById(R.id.icon);
			view.setImageBitmap(bitmap);

			activity.bitmapCache.remove(item);
			activity.bitmapCache.put(item, new SoftReference<Bitmap>(
					bitmap));
		}
	}
}

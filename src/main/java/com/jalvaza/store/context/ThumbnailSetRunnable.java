/*
 * Puts a decoded thumbnail into the grid item still tagged with its ThemeInfo. It then caches the
 * bitmap under that ThemeInfo as a soft reference, so the bitmap can be reclaimed under memory
 * pressure.
 */
package com.jalvaza.store.context;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.theme.model.ThemeInfo;

import java.lang.ref.SoftReference;

class ThumbnailSetRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	private final ThemeInfo tag;
	
	private final Bitmap bitmap;
	
	ThumbnailSetRunnable(ThemeInsListActivity activity, ThemeInfo tag, Bitmap bitmap) {
		this.activity = activity;
		this.tag = tag;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		if (activity.gridView != null) {
			View item = activity.gridView.findViewWithTag(tag);
			// When there is no grid, or no view carries the tag, nothing is set and the cache is
			// left untouched.
			if (item != null) {
				ImageView thumbnail = (ImageView)
						item.findViewById(R.id.icon);
				thumbnail.setImageBitmap(bitmap);
				activity.bitmapCache.remove(tag);
				activity.bitmapCache.put(tag, new SoftReference<Bitmap>(bitmap));
			}
		}

	}

}

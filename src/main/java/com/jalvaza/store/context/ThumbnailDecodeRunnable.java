/*
 * Loads a thumbnail bitmap from its ThemeInfo, passing 240, and hands both the bitmap and the
 * ThemeInfo to the list activity's updateItemBitmap.
 */
package com.jalvaza.store.context;

import android.graphics.Bitmap;

import com.jalvaza.store.theme.model.ThemeInfo;

class ThumbnailDecodeRunnable implements Runnable {

	final ThemeInsListActivity activity;
	
	private ThemeInfo loader;
	
    public ThumbnailDecodeRunnable(ThemeInsListActivity activity, ThemeInfo loader) {
    	this.activity = activity;
        this.loader = loader;
    }
	
	@Override
	public void run() {
		Bitmap bitmap = loader.loadThumbnail(240);
        activity.updateItemBitmap(loader, bitmap);
        // The reference is dropped after use, so each instance serves one run.
        loader = null;

	}

}

package com.jalvaza.store.context;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the image address of each page of the new-wallpaper detail (same order as its
 * resourceList) and fills a page's view from it through the image cache.
 */
class NewWallpaperImageLoader implements WallpaperPageAdapter.Images {

	final NewWallpaperDetail activity;
	final List<String> urls = new ArrayList<String>();

	NewWallpaperImageLoader(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	public void show(int position, ImageView view) {
		activity.loadImage(urls.get(position), view, NewWallpaperDetail.resourceList.get(position).id, true);
	}
}

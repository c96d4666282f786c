package com.jalvaza.store.context;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the image address of each page of the wallpaper detail (same order as its
 * resourceList) and fills a page's view from it through the wallpaper image cache.
 */
class WallpaperImageLoader implements WallpaperPageAdapter.Images {

	final WallpaperDetail activity;
	final List<String> urls = new ArrayList<String>();

	WallpaperImageLoader(WallpaperDetail activity) {
		this.activity = activity;
	}

	public void show(int position, ImageView view) {
		activity.loadImage(urls.get(position), view, activity.resourceList.get(position).id, true);
	}
}

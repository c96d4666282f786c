package com.jalvaza.store.context;

import com.jalvaza.store.config.StoragePaths;

/**
 * The new-wallpaper detail's download of the wallpaper at url, shown when the task was made, into
 * the wallpaper folder under its name.
 */
class WallpaperDownloadTask extends WallpaperFetchTask {

	WallpaperDownloadTask(NewWallpaperDetail activity, String url) {
		this(activity, url, NewWallpaperDetail.resourceList.get(activity.currentPage).name);
	}

	private WallpaperDownloadTask(NewWallpaperDetail activity, String url, String name) {
		super(activity, url, name, StoragePaths.wallpaperDir + name + url.substring(url.lastIndexOf('.')));
	}
}

package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.config.StoragePaths;

/**
 * The wallpaper detail's download button: fetches the shown wallpaper into the wallpaper folder
 * under its name, on a thread of its own.
 */
class WallpaperDownloadListener implements View.OnClickListener {

	final WallpaperDetail activity;

	WallpaperDownloadListener(WallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.imageHolder.urls.get(activity.currentPage);
		String filePath = StoragePaths.wallpaperDir + activity.resourceList.get(activity.currentPage).name
				+ url.substring(url.lastIndexOf('.'));
		v.setEnabled(false);
		new Thread(new WallpaperFetchTask(activity, filePath)).start();
	}
}

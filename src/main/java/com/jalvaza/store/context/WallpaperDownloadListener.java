package com.jalvaza.store.context;

import android.view.View;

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
		v.setEnabled(false);
		new Thread(new WallpaperFetchTask(activity, activity.imageHolder.urls.get(activity.currentPage),
				activity.resourceList.get(activity.currentPage).name)).start();
	}
}

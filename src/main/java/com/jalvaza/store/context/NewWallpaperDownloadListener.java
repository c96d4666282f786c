package com.jalvaza.store.context;

import android.view.View;

/**
 * The new-wallpaper detail's download button: fetches the shown wallpaper into the wallpaper
 * folder, on a thread of its own.
 */
class NewWallpaperDownloadListener implements View.OnClickListener {

	final NewWallpaperDetail activity;

	NewWallpaperDownloadListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		new Thread(new WallpaperFetchTask(activity, activity.imageHolder.urls.get(activity.currentPage),
				NewWallpaperDetail.resourceList.get(activity.currentPage).name)).start();
	}
}

package com.jalvaza.store.context;

import android.view.View;

/**
 * Shares the shown wallpaper of the new-wallpaper detail, as ShareListener does.
 */
class NewWallpaperShareListener implements View.OnClickListener {

	final NewWallpaperDetail activity;

	NewWallpaperShareListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loaded) {
			ShareListener.share(activity, NewWallpaperDetail.resourceList.get(activity.currentPage));
		}
	}
}

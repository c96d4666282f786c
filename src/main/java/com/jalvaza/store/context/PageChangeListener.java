package com.jalvaza.store.context;

import android.support.v4.view.ViewPager;

/**
 * On a page change of the new-wallpaper detail: the download button is offered only for a
 * wallpaper not yet in the wallpaper folder.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final NewWallpaperDetail activity;

	PageChangeListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		PageSwitchListener.offerDownload(activity.downloadButton, NewWallpaperDetail.resourceList.get(position).name);
	}
}

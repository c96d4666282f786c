package com.jalvaza.store.context;

import android.support.v4.view.ViewPager;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;

/**
 * On a page change of the new-wallpaper detail: the download button is offered only for a
 * wallpaper not yet in the wallpaper folder.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final NewWallpaperDetail activity;

	PageChangeListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		String name = NewWallpaperDetail.resourceList.get(position).name;
		boolean have = AppConfig.localNames.contains(name) || AppConfig.downloadedNames.contains(name);
		activity.downloadButton.setEnabled(!have);
		activity.downloadButton.setText(have ? R.string.resource_downloaded : R.string.download);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

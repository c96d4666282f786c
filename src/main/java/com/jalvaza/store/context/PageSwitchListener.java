package com.jalvaza.store.context;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;

/**
 * On a page change of the wallpaper detail: "n/total" follows the page, and the
 * download button is offered only for a wallpaper not yet in the wallpaper folder.
 */
class PageSwitchListener extends ViewPager.SimpleOnPageChangeListener {

	final WallpaperDetail activity;

	PageSwitchListener(WallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.numberText.setText((position + 1) + "/" + activity.resourceList.size());
		offerDownload(activity.downloadButton, activity.resourceList.get(position).name);
	}

	/** Offers the download button only for a wallpaper not yet in the wallpaper folder. */
	static void offerDownload(Button button, String name) {
		boolean have = AppConfig.localNames.contains(name) || AppConfig.downloadedNames.contains(name);
		button.setEnabled(!have);
		button.setText(have ? R.string.resource_downloaded : R.string.download);
	}
}

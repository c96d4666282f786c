package com.jalvaza.store.context;

import android.support.v4.view.ViewPager;

/**
 * On a page change of the wallpaper store: the titles and cursor follow the page (position
 * modulo 3: 0 category, 1 new, 2 top), and a page not loaded yet starts its first load.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final WallpaperStore store;

	PageChangeListener2(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onPageSelected(int position) {
		int index = position % 3;
		store.selectTab(index);
		if (index == 0 && !store.categoryLoading2) {
			store.categoryLoading2 = store.theme_loading = true;
		} else if (index == 1 && !store.newLoading2) {
			store.newLoading2 = store.new_loading = true;
		} else if (index == 2 && !store.topLoading2) {
			store.topLoading2 = store.top_loading = true;
		} else {
			return;
		}
		new Thread(new StorePageLoadTask(store, index)).start();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

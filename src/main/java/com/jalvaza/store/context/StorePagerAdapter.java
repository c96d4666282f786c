package com.jalvaza.store.context;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The wallpaper store's endless pager: every position shows the page at position modulo the
 * number of pages (0 category, 1 new, 2 top).
 */
class StorePagerAdapter extends PagerAdapter {

	final WallpaperStore store;
	final List<View> views;

	StorePagerAdapter(WallpaperStore store, List<View> views) {
		this.store = store;
		this.views = views;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View pager, int position) {
		View page = views.get(position % views.size());
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		((ViewPager) pager).addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(View pager, int position, Object object) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pages one of the wallpaper store's grids (index 1 newest, 2 most downloaded): when its last cells
 * come into view, no load is running and every page so far came back full (15 items), the next
 * page is loaded.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

	final WallpaperStore store;
	final int index;

	CategoryScrollListener(WallpaperStore store, int index) {
		this.store = store;
		this.index = index;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean newest = index == 1;
		int loaded = newest ? store.newResources.size() : store.topResources.size();
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !(newest ? store.new_loading : store.top_loading)
				&& loaded == (newest ? store.newPageIndex : store.topPageIndex) * 15) {
			if (newest) {
				store.new_loading = true;
				store.newPageIndex++;
			} else {
				store.top_loading = true;
				store.topPageIndex++;
			}
			(newest ? store.newLoading : store.topLoading).setVisibility(View.VISIBLE);
			new Thread(new StorePageLoadTask(store, index)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

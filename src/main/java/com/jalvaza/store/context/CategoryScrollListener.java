package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pages the wallpaper store's newest grid: when its last cells come into view, no load is
 * running and every page so far came back full (15 items), the next page is loaded.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

	final WallpaperStore store;

	CategoryScrollListener(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !store.new_loading && store.newResources.size() == store.newPageIndex * 15) {
			store.new_loading = true;
			store.newPageIndex++;
			store.newLoading.setVisibility(View.VISIBLE);
			new Thread(new StorePageLoadTask(store, 1)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

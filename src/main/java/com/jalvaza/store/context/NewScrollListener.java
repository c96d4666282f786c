package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pages the wallpaper store's most downloaded grid: when its last cells come into view, no load is
 * running and every page so far came back full (15 items), the next page is loaded.
 */
class NewScrollListener implements AbsListView.OnScrollListener {

	final WallpaperStore store;

	NewScrollListener(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !store.top_loading && store.topResources.size() == store.topPageIndex * 15) {
			store.top_loading = true;
			store.topPageIndex++;
			store.topLoading.setVisibility(View.VISIBLE);
			new Thread(new StorePageLoadTask(store, 2)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

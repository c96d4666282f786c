package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pages the wallpaper list: when its last cells come into view and every page so far came back
 * full (15 items), the next page is loaded. While it loads the count falls short of the new page
 * number, so no second load starts.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final WallpaperList activity;

	ListScrollListener(WallpaperList activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.items.size() == activity.page * 15) {
			activity.page++;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			new Thread(new ListLoadTask(activity)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

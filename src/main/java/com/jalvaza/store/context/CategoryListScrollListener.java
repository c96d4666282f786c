package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pages the category list: when its last cells come into view and the last page came back full
 * (15 items), the next page is loaded.
 */
class CategoryListScrollListener implements AbsListView.OnScrollListener {

	final CategoryListActivity activity;

	CategoryListScrollListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !activity.loading && activity.resources.size() == activity.pageNumber * 15) {
			activity.loading = true;
			activity.pageNumber++;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			new Thread(new CategoryLoadTask(activity)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Loads the next result page when the last visible row is exactly the third from the end, for
 * example row 12 of 15. The loading flag allows one load at a time.
 */
package com.jalvaza.store.context;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

	final ResSearch search;

	SearchScrollListener(ResSearch search) {
		super();
		this.search = search;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!search.loading) {
			if (view.getLastVisiblePosition() == (search.resources.size() - 3)) {
				search.loading = true;
				Thread task = new Thread(new ScrollLoadTask(this));
				task.start();
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}

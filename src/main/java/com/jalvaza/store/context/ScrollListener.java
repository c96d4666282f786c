package com.jalvaza.store.context;

import android.widget.AbsListView;

/**
 * Pages the all-comments list: when its last rows come into view and more comments exist than
 * are shown, the next page is loaded.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	final AllCommentsActivity activity;

	ScrollListener(AllCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !activity.loading && activity.comments.size() < activity.totalCount) {
			activity.loading = true;
			new Thread(new LoadMoreCommentsTask(this)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Scroll listener that starts loading the next page of the first theme list when the user scrolls
 * near the end of what is already loaded.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class FirstPageScrollListener implements AbsListView.OnScrollListener {
	final DeskTheme theme;
	FirstPageScrollListener(DeskTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads only while no load is in progress (loaded6 false) and loadedCount6 is still larger
		// than the number of items held.
		if (!theme.loaded6 
				&& theme.loadedCount6 > theme.resourceList6.size()) {
			// Triggers only when the last visible row is exactly four from the end, e.g. at
			// position 26 with 30 items; -1 (no rows laid out) is excluded. loaded6 is set before
			// the thread starts, so later scroll callbacks cannot start a second load.
			int lastR = theme.resourceList6.size() - 4;
			if (view.getLastVisiblePosition() == lastR
					&& view.getLastVisiblePosition() != -1) {
				theme.loaded6 = true;
				theme.fourthPageLoading0.setVisibility(View.VISIBLE);
				new Thread(new FirstPageLoadTask(this)).start();
			}
		}
	}
}

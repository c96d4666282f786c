/*
 * Scroll listener that starts loading the next page of the second theme list when the user nears
 * the end of the loaded items.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class SecondPageScrollListener implements AbsListView.OnScrollListener {

	final DeskTheme theme;
	SecondPageScrollListener(DeskTheme theme) {
		this.theme=theme;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads only when no load is in progress (loaded7 false) and loadedCount7 is still above
		// the number of items in resourceList7.
		if (!theme.loaded7
				&& theme.loadedCount7 > theme.resourceList7
						.size()) {
			// Triggers only when the last visible row is exactly four from the end, e.g. position
			// 16 of 20 items; -1 means no rows are laid out. loaded7 is set before the thread
			// starts, which blocks a second load from later scroll callbacks.
			int lastR = theme.resourceList7.size() - 4;
			if (view.getLastVisiblePosition() == lastR
					&& view.getLastVisiblePosition() != -1) {
				theme.loaded7 = true;
				theme.fourthPageLoading1.setVisibility(View.VISIBLE);
				new Thread(new SecondPageLoadTask(this)).start();
			}
		}
	}
}

/*
 * Redraws the grid of uninstalled themes from the adapter's data and, when the adapter is empty,
 * sets the empty-text view on the grid.
 */
package com.jalvaza.store.context;

/**
 * 刷新列表。
 * 
 */
class ThemeNotinsRefreshRunnable implements Runnable {

	final ThemeNotinsListActivity activity;

	ThemeNotinsRefreshRunnable(final ThemeNotinsListActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.themeAdapter.notifyDataSetChanged();

		if (activity.themeAdapter.isEmpty()) {
			activity.gridView.setEmptyView(activity.emptyText);
		}
	}

}

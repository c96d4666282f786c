/*
 * Takes each CategoryLoadTask result on the category screen. It clears the loading flag, then
 * either shows the retry bar or updates the grid: on the first good page it builds the adapter,
 * and on later pages it redraws.
 */
package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.adapter.ThemeListAdapter;
import com.jalvaza.store.manager.DownloadManager;

/**
 * Shows a page loaded by CategoryLoadTask (arg1 2) in the grid, or the retry bar when the load
 * failed (arg1 1).
 */
class CategoryHandler extends Handler {

	final CategoryListActivity activity;

	CategoryHandler(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The flag is cleared for both outcomes, so the scroll listener can start another load.
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (msg.arg1 != 2) {
			activity.falseLayout.setVisibility(View.VISIBLE);
			return;
		}
		// The adapter wraps the same resources list that the task appends to, so later pages need
		// only notifyDataSetChanged.
		if (activity.adapter == null) {
			activity.adapter = new ThemeListAdapter(activity, activity.resources);
			activity.adapter.setListView(activity.gridView);
			activity.adapter.setImageLoader(DownloadManager.getInstance());
			activity.gridView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		// The empty text shows only when no item has been loaded at all.
		activity.emptyView.setVisibility(activity.resources.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

/*
 * Applies ListLoadTask results to the WallpaperList screen. On failure it shows the retry bar. On
 * success it hides that bar, appends the page's items and builds the grid's WallpaperAdapter on
 * the first page, redrawing it on later pages. Last, it switches the empty text.
 */
package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.adapter.WallpaperAdapter;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.util.List;

/**
 * Adds a page loaded by ListLoadTask (arg1 2) to the wallpaper grid, or shows the retry bar when
 * the load failed (arg1 1).
 */
class ListHandler extends Handler {

	final WallpaperList activity;

	ListHandler(WallpaperList activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// The loading bar is hidden for both outcomes.
		activity.loadingLayout.setVisibility(View.GONE);
		if (msg.arg1 != 2) {
			activity.falseLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.falseLayout.setVisibility(View.GONE);
		// obj is the parsed ResourceList's list. It is appended here, on the handler's thread.
		activity.items.addAll((List<Resource>) msg.obj);
		if (activity.adapter == null) {
			// The adapter wraps activity.items itself, so later addAll calls show up after
			// notifyDataSetChanged.
			activity.adapter = new WallpaperAdapter(activity, activity.items);
			activity.adapter.setListView(activity.gridView);
			activity.adapter.setImageLoader(DownloadManager.getInstance());
			activity.gridView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		// The empty text shows only when no page brought any item, for example a first page of 0.
		activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

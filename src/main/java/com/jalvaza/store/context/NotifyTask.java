package com.jalvaza.store.context;

import android.view.View;

/**
 * Redraws the downloaded wallpapers' grid, or shows the empty text when there are none.
 */
class NotifyTask implements Runnable {

	final WallpaperDownList activity;

	NotifyTask(WallpaperDownList activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(WallpaperDownList.pendingIds.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

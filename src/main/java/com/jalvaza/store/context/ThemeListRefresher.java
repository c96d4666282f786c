package com.jalvaza.store.context;

import android.view.View;

/**
 * Redraws the theme wallpapers' grid, or shows the empty text when there are none.
 */
class ThemeListRefresher implements Runnable {

	final WallpaperThemeList activity;

	ThemeListRefresher(WallpaperThemeList activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gridAdapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(WallpaperThemeList.themePackages.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

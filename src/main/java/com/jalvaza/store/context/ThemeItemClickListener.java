package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the preview of the tapped theme wallpaper.
 */
class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperThemeList activity;

	ThemeItemClickListener(WallpaperThemeList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WallpaperThemePreview.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}

package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the preview of the tapped downloaded wallpaper.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperDownList activity;

	GridItemClickListener(WallpaperDownList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WallpaperDownPreview.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}

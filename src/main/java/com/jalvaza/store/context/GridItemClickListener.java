package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the preview screen of a wallpaper grid (WallpaperDownPreview for the downloaded wallpapers,
 * WallpaperThemePreview for the theme wallpapers) at the tapped position.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final Context activity;
	final Class<?> preview;

	GridItemClickListener(Context activity, Class<?> preview) {
		this.activity = activity;
		this.preview = preview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, preview);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}

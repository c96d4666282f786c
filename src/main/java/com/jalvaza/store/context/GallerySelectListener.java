package com.jalvaza.store.context;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the wallpaper selected in the gallery. A load still pending for another one is
 * cancelled first.
 */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final WallpaperDownPreview activity;

	GallerySelectListener(WallpaperDownPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel();
		}
		activity.showPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.wallpaperView.setImageBitmap(null);
	}
}

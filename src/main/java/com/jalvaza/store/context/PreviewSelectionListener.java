/*
 * Handles gallery selection on the theme preview. It updates the n/total label, clears hasLoaded
 * and starts the large-preview load, or blanks the image when nothing is selected.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the selected theme's number and loads its large preview.
 */
class PreviewSelectionListener implements AdapterView.OnItemSelectedListener {

	final WallpaperThemePreview activity;

	PreviewSelectionListener(WallpaperThemePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.numberText.setText((position + 1) + "/" + activity.totalCount);
		// Cleared first, so the flag stays false until a load for this position sets it again.
		activity.hasLoaded = false;
		activity.startAsyncLoad(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.wallpaperView.setImageBitmap(null);
	}
}

package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Deletes the selected downloaded wallpaper's file, tells the list (DELETE_SUCCESS with its
 * path) and closes the preview.
 */
class DeleteClickListener implements View.OnClickListener {

	final WallpaperDownPreview activity;

	DeleteClickListener(WallpaperDownPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = activity.gallery.getSelectedItemPosition();
		if (position < 0 || position >= activity.paths.size()) {
			return;
		}
		String path = activity.paths.get(position);
		if (new File(path).delete()) {
			Intent intent = new Intent(WallpaperReceiver.DELETE_SUCCESS);
			intent.putExtra("path", path);
			activity.sendBroadcast(intent);
		}
		activity.finish();
	}
}

package com.jalvaza.store.context;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.jalvaza.launcher3d.R;

import java.io.IOException;

/**
 * Sets the selected downloaded wallpaper, decoded at full size, as the home screen's wallpaper.
 */
class SetWallpaperListener implements View.OnClickListener {

	final WallpaperDownPreview activity;

	SetWallpaperListener(WallpaperDownPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = activity.gallery.getSelectedItemPosition();
		if (position < 0 || position >= activity.paths.size()) {
			return;
		}
		boolean ok = setWallpaper(activity, activity.decodeBitmap(activity.paths.get(position)));
		Toast.makeText(activity, ok ? R.string.set_wallpaper_success : R.string.set_wallpaper_fail,
				Toast.LENGTH_SHORT).show();
	}

	/** Sets bitmap as the home screen's wallpaper; false when there is none or it could not be set. */
	static boolean setWallpaper(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}

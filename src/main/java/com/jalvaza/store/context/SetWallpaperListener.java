package com.jalvaza.store.context;

import android.app.WallpaperManager;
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
		Bitmap bitmap = activity.decodeBitmap(activity.paths.get(position));
		boolean ok = false;
		if (bitmap != null) {
			try {
				WallpaperManager.getInstance(activity).setBitmap(bitmap);
				ok = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(activity, ok ? R.string.set_wallpaper_success : R.string.set_wallpaper_fail,
				Toast.LENGTH_SHORT).show();
	}
}

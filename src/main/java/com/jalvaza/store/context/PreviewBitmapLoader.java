package com.jalvaza.store.context;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.jalvaza.launcher3d.R;

/**
 * Sets the selected theme's wallpaper at full size, on the store's worker; stop() keeps a
 * pending run from doing it once the screen is gone.
 */
class PreviewBitmapLoader implements Runnable {

	final WallpaperThemePreview activity;
	volatile boolean stopped = false;

	PreviewBitmapLoader(WallpaperThemePreview activity) {
		this.activity = activity;
	}

	void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		int position = activity.gallery.getSelectedItemPosition();
		if (stopped || position < 0 || position >= activity.packageNames.size()) {
			return;
		}
		Bitmap bitmap = activity.decodeThemeBitmap(activity.packageNames.get(position));
		final boolean ok = !stopped && SetWallpaperListener.setWallpaper(activity, bitmap);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, ok ? R.string.set_wallpaper_success : R.string.set_wallpaper_fail,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}

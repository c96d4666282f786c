package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.Toast;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;

/**
 * The end of a wallpaper download of either wallpaper detail: a fetched wallpaper is marked downloaded and
 * set as the home screen's wallpaper; a failed one gives the button back.
 */
class WallpaperResultReceiver extends BroadcastReceiver {

	final Context activity;
	final Button downloadButton;

	WallpaperResultReceiver(Context activity, Button downloadButton) {
		this.activity = activity;
		this.downloadButton = downloadButton;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().endsWith("DOWNLOAD_FAILED_WALLPAPER")) {
			downloadButton.setEnabled(true);
			Toast.makeText(activity, R.string.resource_download_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		AppConfig.downloadedNames.add(intent.getStringExtra("name"));
		downloadButton.setText(R.string.resource_downloaded);
		boolean ok = SetWallpaperListener.setWallpaper(activity, BitmapFactory.decodeFile(intent.getStringExtra("path")));
		Toast.makeText(activity, ok ? R.string.set_wallpaper_success : R.string.set_wallpaper_fail,
				Toast.LENGTH_SHORT).show();
	}
}

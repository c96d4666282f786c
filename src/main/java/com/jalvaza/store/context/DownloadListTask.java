/*
 * Scans the wallpaper folder in order of file path and queues each jpg or png file's path on the
 * activity through addPendingId. It then asks the activity to refresh and clears the activity's
 * loadTask.
 */
package com.jalvaza.store.context;

import android.content.Context;

import com.jalvaza.store.config.StoragePaths;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Lists the wallpapers downloaded into the wallpaper folder (jpg and png files, by name).
 */
class DownloadListTask implements Runnable {

	final WallpaperDownList activity;
	private final WeakReference<Context> contextRef;

	DownloadListTask(WallpaperDownList activity, Context context) {
		this.activity = activity;
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void run() {
		// Returns without scanning, refreshing or clearing loadTask once the context has been
		// collected.
		if (contextRef.get() == null) {
			return;
		}
		File[] files = new File(StoragePaths.wallpaperDir).listFiles();
		// listFiles gives null when the folder is missing or can't be read. Nothing is added then,
		// but the refresh still runs.
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName().toLowerCase();
				// Directories are skipped. The match ignores case, so "A.JPG" counts.
				if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
					activity.addPendingId(file.getPath());
				}
			}
		}
		activity.notifyDataChanged();
		activity.loadTask = null;
	}
}

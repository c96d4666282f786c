/*
 * Downloads one wallpaper over HTTP into a .part file next to the target and renames it into place
 * on success. It then deletes any leftover part file and broadcasts the outcome with the name and
 * target path. The three constructors differ only in how the URL, name and path are found.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the wallpaper at url into filePath, then broadcasts
 * DOWNLOAD_SUCCESS_WALLPAPER (extras "name" and "path") or DOWNLOAD_FAILED_WALLPAPER.
 */
class WallpaperFetchTask implements Runnable {

	final Context activity;
	final String filePath;
	final String url;
	final String name;

	WallpaperFetchTask(WallpaperDetail activity, String filePath) {
		this(activity, activity.imageHolder.urls.get(activity.currentPage),
				activity.resourceList.get(activity.currentPage).name, filePath);
	}

	/** Fetches url into the wallpaper folder under name, with the url's file extension. */
	WallpaperFetchTask(Context activity, String url, String name) {
		// The extension comes from the URL's last dot; for example, name sea and a URL ending in
		// sea01.jpg give wallpaperDir + sea.jpg. A URL with no dot makes lastIndexOf return -1,
		// and substring then throws.
		this(activity, url, name, StoragePaths.wallpaperDir + name + url.substring(url.lastIndexOf('.')));
	}

	WallpaperFetchTask(Context activity, String url, String name, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
		this.url = url;
		this.name = name;
	}

	@Override
	public void run() {
		File file = new File(filePath);
		// Writing to the .part file keeps a half-finished download from appearing under the final
		// name.
		File part = new File(filePath + ".part");
		boolean ok = false;
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 leaves ok false, so the failure broadcast is sent.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				ok = part.renameTo(file);
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a successful rename nothing is at this path; otherwise this removes the partial
		// file.
		part.delete();
		Intent intent = new Intent(ok ? "com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER"
				: "com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER");
		intent.putExtra("name", name);
		intent.putExtra("path", filePath);
		activity.sendBroadcast(intent);
	}
}

/*
 * Background task that resets launcher data. It clears the wallpaper-set flag and deletes the
 * files in the app's databases and shared_prefs directories. When done, it sets result 4 on the
 * settings screen and finishes it.
 */
package com.jalvaza.launcher3d.view;

import android.os.AsyncTask;
import android.os.Environment;

import com.jalvaza.launcher3d.LauncherPrefs;

import java.io.File;

class ClearDataTask extends AsyncTask<Void, Void, String> {
	final MyLauncherSettings settings;

	ClearDataTask(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
    protected String doInBackground(Void... params) {
		if (LauncherPrefs.isWallpaperSetted(settings.launcher)) {
			LauncherPrefs.setWallpaperSetted(settings.launcher, false);
		}
		// Only the direct entries of the directory are deleted. listFiles returns null when the
		// directory is missing or unreadable, and the loop is then skipped.
		File database = new File(Environment.getDataDirectory() + "/data/com.jalvaza.launcher3d/databases/");
		
		if (database.listFiles() != null) {
			int i = database.listFiles().length - 1;
			// Walks from the last entry down to index 0.
			for (; i >= 0; --i) {
				if (database.listFiles()[i].exists()) {
					database.listFiles()[i].delete();
				}
			}
		}

		final File file = new File(Environment.getDataDirectory() + "/data/com.jalvaza.launcher3d/shared_prefs/");
		if (file.listFiles() != null) {
			int i = file.listFiles().length - 1;
			for (; i >= 0; --i) {
				if (file.listFiles()[i].exists()) {
					file.listFiles()[i].delete();
				}
			}
		}

        System.out.println("rvvvaaaa");
		// A non-null result is what lets onPostExecute close the screen.
		return "清理数据完毕";
	}

	@Override
    protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the main thread after the background work.
		if (result != null) {
			settings.setResult(4);
			this.settings.finish();
		}
	}

	@Override
    protected void onCancelled(String result) {
		super.onCancelled(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
    protected void onCancelled() {
		super.onCancelled();
	}

	@Override
    protected void onPreExecute() {
		super.onPreExecute();
	}
}

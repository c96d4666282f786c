/*
 * Scans two storage folders for apk files and keeps those whose package has no activity answering
 * either theme intent action. It loads a ThemeInfo for each kept file into the activity's shared
 * themes list. The list is refreshed in batches, then once more at the end, and the activity's
 * apkScanTask reference is cleared. Calling cancel stops the scan before the next file.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.theme.model.ThemeInfo;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描主题apk.
 * 
 */
class ThemeNotinsScanTask implements Runnable {
	private volatile boolean cancelled;
	final ThemeNotinsListActivity activity;
	final WeakReference<Context> contextRef;

	/**
	 * 构造一个主题apk扫描任务。
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param ctx
	 *            绑定的上下文。
	 */
	public ThemeNotinsScanTask(final ThemeNotinsListActivity a, final Context ctx) {
		activity = a;
		contextRef = new WeakReference<Context>(ctx);
	}

	/**
	 * Returns null for a missing, unreadable or empty directory. Otherwise it returns a possibly
	 * empty list of plain files whose names end with ext; for example, "a.apk" matches "apk".
	 */
	private List<String> listApkPaths(final String dirPath, final String ext) {
		File dir = new File(dirPath);

		File[] files = dir.listFiles();
		if (files == null || files.length == 0) {
			return null;
		}

		List<String> paths = new ArrayList<String>();

		for (int i = 0; i < files.length; i++) {
			if (!files[i].isFile()) {
				continue;
			}

			String fileName = files[i].getName();

			if (fileName.endsWith(ext)) {
				paths.add(files[i].getPath());
			}
		}

		return paths;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		Context ctx = contextRef.get();
		if (ctx == null) {
			return;
		}

		PackageManager pm = ctx.getPackageManager();
		List<ThemeInfo> list = activity.themes;
		int tail = 0;

		final Intent mainTheme = new Intent("com.jalvaza.launcher.ACTION_THEME");
		final Intent launcher3Theme = new Intent(
				"com.jalvaza.launcher3.ACTION_THEME");
		final List<ResolveInfo> apps1 = pm.queryIntentActivities(mainTheme,
				PackageManager.MATCH_DEFAULT_ONLY);
		final List<ResolveInfo> apps2 = pm.queryIntentActivities(launcher3Theme,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (apps2 != null && apps2.size() > 0) {
			apps1.addAll(apps2);
		}

		List<String> paths = listApkPaths(StoragePaths.themesDir, "apk");
		List<String> theme_paths = listApkPaths(StoragePaths.rootDir, "apk");
		// The two results are merged into one list, and either may be null. When both are null, no
		// file is scanned, but the final refresh still runs.
		if (theme_paths != null && theme_paths.size() > 0) {
			if (paths == null) {
				paths = theme_paths;
			} else {
				paths.addAll(theme_paths);
			}
		}

		if(null != paths) {
		
			try {
				for (String path : paths) {
					if (cancelled)
						break;
	
					// A file the package manager cannot parse as an archive is skipped.
					PackageInfo packageInfo = pm.getPackageArchiveInfo(path,
							PackageManager.GET_ACTIVITIES);
					if (packageInfo == null) {
						continue;
					}
					boolean notLaunched = true;
					// A package that already has an activity answering a theme action is skipped,
					// so only apks not already installed as themes are listed.
					for(final ResolveInfo app : apps1) {
						final String pkg = app.activityInfo.packageName;
						if (pkg.equals(packageInfo.packageName)) {
							notLaunched = false;
							break;
						}
					}
	
					if (notLaunched) {
						final ThemeInfo info = ThemeInfoLoader.loadFromPath(activity,
								packageInfo.packageName, path);
	
						if (info != null) {
							list.add(info);
	
							// tail is tested before it is incremented, so a refresh happens on
							// every eighth added theme: the eighth sees 7 > 6, then tail restarts
							// at 0.
							if (tail++ > 6) {
								activity.refreshList();
								tail = 0;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception stops the scan, but the themes added so far are still shown by the
				// final refresh.
				e.printStackTrace();
			}
		}
		activity.refreshList();
		activity.apkScanTask = null;
	}
}

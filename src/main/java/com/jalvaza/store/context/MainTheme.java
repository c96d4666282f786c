/*
 * Sets up the store's tab host activity. onCreate fills the shared AppConfig fields with the
 * network state, app strings, device data and screen data. It records a start date in the
 * launcher.settings.prefs file, hides the tab host and starts a ThemeInitTask thread with this
 * activity. indexArchives and loadInstalledPackages fill AppConfig.archivePackages and
 * AppConfig.installedPackages; onCreate empties both before that thread starts, and onDestroy
 * empties them again. On destroy the stored date is compared with today, and once three or more
 * days have passed the date is reset and a ThemeCacheCleaner thread is started.
 */
package com.jalvaza.store.context;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabWidget;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.R;
import com.jalvaza.store.adapter.AbstractResourceAdapter;
import com.jalvaza.store.adapter.AbstractResourceGridAdapter;
import com.jalvaza.store.adapter.MyTabhost;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.net.NetworkChecker;
import com.jalvaza.store.net.state.NetworkState;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainTheme extends ActivityGroup {

	MyTabhost tabHost;
	Handler handler;
	TabWidget tabWidget;
	private PackageManager packageManager;
	boolean initialized = false;
	private boolean firstLoad = true;
	/**
	 * The same prefs file name that ThemeInsListActivity opens and listens to, so both screens
	 * read and write one store.
	 */
	private final String prefsName = "launcher.settings.prefs";
	private SharedPreferences prefs;
	private Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The network type is read once here and kept in a static field for the rest of the store.
		NetworkState.networkType = NetworkChecker.getNetworkState(this);
		AppConfig.appName = getResources().getString(R.string.app_name);
		AppConfig.appDescription = getResources().getString(
				R.string.app_description);
		AppConfig.sdcardPath = FileUtils.getSdcardPath(this);
		AppConfig.deviceModel = Build.MODEL;
		AppConfig.systemVersion = Build.VERSION.RELEASE;
		AppConfig.deviceBrand = Build.BRAND;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		// Must run before setContentView on the next lines, because Android throws if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_theme_main);
		packageManager = this.getPackageManager();
		handler = new ThemeTabsHandler(this);

		prefs = getPrefs();
		prefsEditor = prefs.edit();
		// The date is written only when absent, so it marks the first run. After that only
		// checkDate replaces it, once the three-day gap is reached.
		String date = prefs.getString("date", null);
		if (date == null) {
			// 如果没有日期，保存目前的日期
			Date dateTemp = new Date();
			date = new SimpleDateFormat("yyyy-MM-dd").format(dateTemp);
			prefsEditor.putString("date", date);
			prefsEditor.commit();
		}

		tabHost = (MyTabhost) findViewById(R.id.mainTabhost);
		// The tab host gets this ActivityGroup's local activity manager so that its tabs can host
		// activities.
		tabHost.setup(getLocalActivityManager());
		tabHost.setVisibility(View.GONE);
		AppConfig.internalDir = getCacheDir() + "/";

		// Both sets are emptied before the init thread starts, so entries left from an earlier
		// instance in the same process are not counted again.
		AppConfig.archivePackages.clear();
		AppConfig.installedPackages.clear();
		new Thread(new ThemeInitTask(this)).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// Resetting the static caches and the loaded flags makes the next launch rebuild them
		// instead of reusing stale entries.
		AppConfig.installedPackages.clear();
		AppConfig.archivePackages.clear();
		AppConfig.downloadingResources.clear();
		AppConfig.themeLoaded = false;
		AppConfig.pluginLoaded = false;
		// The date check runs here, before super.onDestroy, while the activity can still open its
		// prefs and hand itself to the cleaner thread.
		checkDate();
		super.onDestroy();
	}

	private void checkDate() {

		prefs = getPrefs();
		prefsEditor = prefs.edit();
		String date = prefs.getString("date", null);
		Date dateTemp = new Date();
		String date2 = new SimpleDateFormat("yyyy-MM-dd").format(dateTemp);
		try {
			// Example: a date stored three days before today gives daysBetween = 3, so the stored
			// date becomes today and the cleaner starts. At two days nothing changes. A missing
			// stored date gives 0, so it never triggers.
			if (daysBetween(date, date2) >= 3) {
				// 如果相差3天及以上，保存最新的日期，并启动清理线程
				prefsEditor.putString("date", date2);
				prefsEditor.commit();
				new Thread(new ThemeCacheCleaner(this)).start();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得两个日期之间的天数
	 * 
	 * @param fDate
	 *            第一个日期
	 * @param oDate
	 *            第二个日期
	 * @return 天数
	 * @throws ParseException
	 */
	public long daysBetween(String fDate, String oDate) throws ParseException {
		// Both strings are parsed with the same pattern used to store them, so each becomes
		// midnight local time. The millisecond gap is divided by 86,400,000 and truncated, so
		// 259,200,000 ms gives 3. The result is 0 when either argument is null, and negative when
		// fDate is later than oDate.
		long d = 0;
		SimpleDateFormat dsdf = new SimpleDateFormat("yyyy-MM-dd");
		if (fDate != null && oDate != null) {
			Date date = dsdf.parse(oDate);
			Date date2 = dsdf.parse(fDate);
			long difference = date.getTime() - date2.getTime();
			d = difference / (24 * 60 * 60 * 1000);
		}
		return d;
	}

	public SharedPreferences getPrefs() {
		// MODE_PRIVATE keeps the file readable only by this app's user ID.
		return getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Scans the theme, live wallpaper and plug directories the same way, mapping each readable
	 * archive's package name to its file name in AppConfig.archivePackages. listFiles returns null
	 * when a directory is missing or unreadable, and that directory is then skipped. Any exception
	 * for a single file is swallowed, so one bad archive does not stop the scan.
	 */
	public void indexArchives(Context context) {
		int i = 0;
		File packDir = new File(StoragePaths.themesDir);// 主题压缩包的目录
		File[] files = packDir.listFiles(new ApkFileFilter(this));
		if (files != null) {
			int length = files.length;
			if (length != 0) {
				for (i = 0; i < length; i++) {
					try {
						PackageInfo archivePackInfo = packageManager
								.getPackageArchiveInfo(files[i].getPath(), 1);
						// getPackageArchiveInfo returns null for a file that is not a parsable
						// package, and that file is skipped.
						if (archivePackInfo != null) {
							AppConfig.archivePackages.put(
									archivePackInfo.packageName,
									files[i].getName());
						}
					} catch (Exception e) {

					}
				}
			}
		}
		File livewallpapaerDir = new File(StoragePaths.liveWallpaperDir);// 动态壁纸压缩包的目录
		File[] liveFiles = livewallpapaerDir.listFiles(new ApkFileFilterTwo(
				this));
		if (liveFiles != null) {
			int length = liveFiles.length;
			if (length != 0) {
				for (i = 0; i < length; i++) {
					try {
						PackageInfo archivePackInfo = packageManager
								.getPackageArchiveInfo(liveFiles[i].getPath(),
										1);
						if (archivePackInfo != null) {
							AppConfig.archivePackages.put(
									archivePackInfo.packageName,
									liveFiles[i].getName());
						}
					} catch (Exception e) {

					}
				}
			}
		}
		File plugsDir = new File(StoragePaths.plugsDir);// 插件压缩包的目录
		File[] preponeFile = plugsDir.listFiles(new ApkFileFilterThree(this));
		if (preponeFile != null) {
			int length = preponeFile.length;
			if (length != 0) {
				for (i = 0; i < length; i++) {
					try {
						PackageInfo archivePackInfo = packageManager
								.getPackageArchiveInfo(preponeFile[i].getPath(),
										1);
						if (archivePackInfo != null) {
							AppConfig.archivePackages.put(
									archivePackInfo.packageName,
									preponeFile[i].getName());
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

	public void loadInstalledPackages(Context paramContext) {

		// No clearing happens here, so calling this twice adds every name twice unless the set is
		// emptied first, as onCreate and onDestroy do.
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			AppConfig.installedPackages.add(((PackageInfo) packages.get(i)).packageName);
		}
	}
}

/*
 * Builds the store's folder paths under one root on external storage and holds the server's base
 * address. Each folder string ends in "/", so callers append a file name directly. The paths are
 * worked out once, when the class loads, from the external storage directory at that moment.
 */
package com.jalvaza.store.config;

import android.os.Environment;

/**
 * The store's folders on the SD card (each ends in "/") and the store server's base address.
 */
public class StoragePaths {
	public static final String BASE_URL = "http://apitest.store.example/themes/default/";

	/**
	 * Every folder below is built from rootDir during class loading, so assigning rootDir later
	 * does not move them.
	 */
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvaza/";
	public static String themesDir = rootDir + "themes/";
	public static String plugsDir = rootDir + "plugs/";
	public static String liveWallpaperDir = rootDir + "livewallpaper/";
	public static String locksDir = rootDir + "locks/";
	public static String brWallpaperDir = rootDir + "brwallpaper/";
	public static String wallpaperDir = rootDir + "wallpaper/";
	public static String softDir = rootDir + "soft/";
	public static String otherDir = rootDir + "other/";

	/**
	 * The cache folders sit under rootDir + "cache/", apart from the download folders above.
	 */
	public static String themePicCacheDir = rootDir + "cache/themepic/";
	public static String wallpaperCacheDir = rootDir + "cache/wallpaper/";
	public static String plugCacheDir = rootDir + "cache/plug/";
	public static String topicPicCacheDir = rootDir + "cache/topicpic/";
	public static String lockCacheDir = rootDir + "cache/lock/";
	public static String otherCacheDir = rootDir + "cache/other/";
}

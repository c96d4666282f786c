package com.jalvaza.store.config;

import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceSubclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store's shared state: the device, the user's session, the packages installed and
 * downloaded, the downloads running, and the item the detail screen shows.
 */
public class AppConfig {
	public static String appName;
	public static String appDescription;
	public static String deviceModel;
	public static String deviceBrand;
	public static String systemVersion;
	public static String sdcardPath;
	public static int screenWidth;
	public static int screenHeight;

	/** Where downloads go when there is no SD card: the app's cache folder, ending in "/". */
	public static String internalDir;

	/** The client's keys that the list requests send; none is set in this build. */
	public static String clientId;
	public static String clientKey;
	public static String clientVersion;
	public static String appId;
	public static String appKey;
	public static String appSecret;

	/** The user's session, set by a sign-in; null while no one is signed in. */
	public static String userId;
	public static String userName;
	public static String userPassword;
	public static String userToken;
	public static String sessionKey;
	public static String sessionId;
	public static String loginKey;
	public static String payUserId;
	public static String payToken;

	public static String searchUrl = StoragePaths.BASE_URL + "search";
	public static String searchKey;
	public static String payCheckUrl = StoragePaths.BASE_URL + "paystatus";

	/** A purchase waits for the user to sign in. */
	public static boolean pendingPurchase;
	public static boolean loginExpired;
	public static boolean refreshPending;
	public static boolean classPopupInitialized;
	public static boolean themeLoaded;
	public static boolean pluginLoaded;

	/** The item that the detail and comment screens show. */
	public static int selectedResourceId;
	/** The preview that the full-screen preview opens at. */
	public static int previewStartIndex;

	/** Installed package names. */
	public static Set<String> installedPackages = new HashSet<String>();
	/** Downloaded apk file name by package name. */
	public static Map<String, String> archivePackages = new HashMap<String, String>();
	/** Items being downloaded, by resource id. */
	public static Map<Integer, Resource> downloadingResources = new HashMap<Integer, Resource>();
	/** Running download tasks, by resource id. */
	public static Map<Integer, DownloadTask> downloadTasks = new HashMap<Integer, DownloadTask>();
	/** Resource id by package name, for the items the lists have shown. */
	public static Map<String, Integer> packageResourceIds = new HashMap<String, Integer>();
	/** The categories, by class id, in the server's order. */
	public static Map<String, ResourceSubclass> subclassMap = new LinkedHashMap<String, ResourceSubclass>();

	/** Wallpaper names found in the wallpaper folder, and those downloaded. */
	public static List<String> localNames = new ArrayList<String>();
	public static List<String> downloadedNames = new ArrayList<String>();
}

package com.jalvaza.launcher3d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device's description sent to the launcher's server, and the server's addresses.
 */
public class ServerConfig {

	/**
	 * The launcher's server; each request goes to a path named by its key (s1 activation, s2 daily
	 * active, s3 statistics, i1 update, app app info, autoclass app categories).
	 */
	static final String SERVER = "http://launcher.example/";

	private static String screen = "";

	private static String version = "";

	/**
	 * Reads the screen size, the installed version and the device id once, when the launcher
	 * starts.
	 */
	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screen = metrics.widthPixels + "*" + metrics.heightPixels;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		FileUtils.activationId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getScreen() {
		return screen;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getVersion() {
		return version;
	}

	/**
	 * The folder that downloads are saved in, ending with a separator.
	 */
	public static String getDownloadDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvaza_download/";
	}

	public static String getUrl(String key) {
		return SERVER + key;
	}
}

package com.jalvaza.store.theme.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs theme apks and uninstalls theme packages through the system's package installer.
 */
public class ThemeManager {

	private static ThemeManager instance;
	private final Context context;

	private ThemeManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ThemeManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeManager(context);
		}
		return instance;
	}

	/** Opens the installer for a theme apk. */
	public void install(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Asks the system to uninstall a theme package. */
	public void uninstall(String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Deletes a theme apk and tells whether it is gone, so that the caller may drop its entry.
	 */
	public static boolean canDelete(String apkPath) {
		File file = new File(apkPath);
		return file.isFile() && file.delete();
	}
}

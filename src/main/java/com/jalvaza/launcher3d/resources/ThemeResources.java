/*
 * Holds the launcher's theme state in static fields: the chosen theme package, its Resources, the
 * launcher's own Resources and a screen density. initTheme or setTheme must run first to fill
 * them. The load methods then look a drawable name up in the theme package and, when asked, fall
 * back to the launcher's own package. applyWallpaperTheme switches the theme, sets the system
 * wallpaper on a worker thread and shows an overlay until a finisher posted to the render handler
 * clears the busy flag.
 */
package com.jalvaza.launcher3d.resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.LauncherPrefs;

import java.io.InputStream;

public class ThemeResources {

	private static String themePackageName;

	private static Resources defaultResources;

	private static Resources themeResources;

	/**
	 * Guards applyWallpaperTheme against reentry; it is set there and cleared by
	 * ThemeLoadFinisher.
	 */
	static boolean wallpaperLoading = false;
	
	private static int densityDpi;
	
	private static boolean useDensityDrawable;

	public static Bitmap loadBitmap(String name, boolean fallback) {
		Bitmap b = null;
		// Theme resources win whenever present. Without them a lookup happens only when fallback
		// is true, so a call with fallback false returns null.
		Resources r = themeResources != null ? themeResources
				: fallback ? defaultResources : null;
		if (r != null) {
			// The name is searched first in the theme package, where 0 means not found. With
			// fallback true, a theme lacking that drawable yields the launcher's own copy instead.
			int id = r.getIdentifier(name, "drawable", themePackageName);
			if (id != 0) {
				InputStream inStream = r.openRawResource(id);
				b = BitmapFactory.decodeStream(inStream);
			} else if (fallback) {
				id = defaultResources.getIdentifier(name, "drawable",
						"com.jalvaza.launcher3d");
				if (id != 0) {
					InputStream inStream = defaultResources.openRawResource(id);
					b = BitmapFactory.decodeStream(inStream);
				}
			}
		}
		return b;
	}

	public static String getThemePackageName() {
		return themePackageName;
	}

	public static void initTheme(Context ctx) {
		System.out.println("ThemeResource init.......");
		defaultResources = ctx.getResources();
		themePackageName = LauncherPrefs.getCurrentTheme(ctx);
		// If the saved theme package is not installed, the theme name and the saved preference
		// revert to the launcher package, and themeResources keeps whatever it held before.
		try {
			themeResources = ctx.createPackageContext(themePackageName,
					Context.CONTEXT_IGNORE_SECURITY).getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			themePackageName = "com.jalvaza.launcher3d";
			LauncherPrefs.setCurrentTheme(ctx, "com.jalvaza.launcher3d");
		}
		System.out.println("themePackageName="+themePackageName);
		Resources resources = themeResources!=null?themeResources:defaultResources;
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// The density is taken from the theme resources when present, else from the launcher's,
		// and is later passed to getDrawableForDensity.
		densityDpi = displayMetrics.densityDpi;
		// Resources.getDrawableForDensity exists from API 15 on
		useDensityDrawable = Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;	
		System.out.println("Theme init ok....");
	}

	public static void setTheme(String packageName) {
		Launcher ctx = Launcher.getInstance();
		// The preference is saved before the package lookup, so it is stored even when that lookup
		// fails.
		LauncherPrefs.setCurrentTheme(ctx , packageName);
		themePackageName = packageName;
		try {
			themeResources = ctx.createPackageContext(themePackageName,
					Context.CONTEXT_IGNORE_SECURITY).getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Resources resources = themeResources!=null?themeResources:defaultResources;
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		densityDpi = displayMetrics.densityDpi;
	}

	public static Resources getResources2() {
		return themeResources != null ? themeResources : defaultResources;
	}

	public static Drawable loadDrawable(String name, boolean fallback) {
		Drawable d = null;
		Resources r = themeResources != null ? themeResources
				: fallback ? defaultResources : null;
		if (r != null) {
			int id = r.getIdentifier(name, "drawable", themePackageName);
			if (id != 0) {
				// On API 15 and later the drawable is loaded for the stored density; earlier
				// releases use the plain getDrawable.
				d = useDensityDrawable?r.getDrawableForDensity(id, densityDpi):r.getDrawable(id);
			} else if (fallback) {
				id = defaultResources.getIdentifier(name, "drawable",
						"com.jalvaza.launcher3d");
				if (id != 0) {
					d =useDensityDrawable? defaultResources.getDrawableForDensity(id, densityDpi):defaultResources.getDrawable(id);
				}
			}
		}

		return d;
	}
	
	public static void applyWallpaperTheme(String pkgName) {
		if (!wallpaperLoading) {
			wallpaperLoading = true;
			Launcher launcher = Launcher.getInstance();
			LauncherApplication application = LauncherApplication.getInstance();
			Handler handler = launcher.getRenderEngine()
					.getHandler();
			// setTheme runs before the wallpaper thread starts, so the thread's loadDrawable reads
			// the new theme's resources.
			setTheme(pkgName);
			new Thread(new WallpaperSetter(application)).start();
			launcher.getLayoutManager().initOverlay();
			application.handlerRegistry.register(handler);
			// The finisher later runs on the render handler, clearing wallpaperLoading and
			// dismissing the overlay opened above.
			handler.post(new ThemeLoadFinisher(launcher));
		}
	}

	public static Drawable getDrawable(String name) {
		return ThemeResources.loadDrawable(name, true);
	}

	public static Bitmap getBitmap(String name) {
		return ThemeResources.loadBitmap(name, true);
	}
}

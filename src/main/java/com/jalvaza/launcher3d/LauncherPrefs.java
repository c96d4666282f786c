/*
 * Static accessors for launcher settings kept in the private SharedPreferences file
 * launcher.settings.prefs. They cover screen count, theme, wallpaper and sort flags, the all-apps
 * grid size, activation, the daily-activity date, the last crash time and first-run flags. Each
 * call opens the file by name and either reads a key with a fixed default or writes it with
 * commit(). commit() stores synchronously on the calling thread.
 */
package com.jalvaza.launcher3d;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LauncherPrefs {
	
	/**
	 * Defaults to 5 screens when the key was never written.
	 */
	public static final int getScreenCount(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getInt("screen_count", 5);
	}
	 
	public static final void setScreenCount(Context context,int screenCount){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putInt("screen_count", screenCount).commit();
	}
	
	/**
	 * CrashHandler stores every crash time here and reads it back through getLastCrashTime.
	 */
	public static final void setLastCrashTime(Context context,long time){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putLong("launcher_last_crash_time", time).commit();
	}
	
	public static final void setCurrentTheme(Context context ,String theme){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putString("current_theme", theme).commit();
	}
	
	public static final void setWallpaperSetted(Context context ,boolean state){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putBoolean("wallpaper_setted", state).commit();
	}
	
	public static final void setSortPolicy(Context context ,int sortPolicy){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putInt("sort_policy", sortPolicy).commit();
	}
	
	/**
	 * False until setWallpaperSetted(true) has been stored.
	 */
	public static final boolean isWallpaperSetted(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getBoolean("wallpaper_setted",false);
	}
	
	/**
	 * Defaults to 1 when no policy was saved.
	 */
	public static final int getSortPolicy(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getInt("sort_policy",1);
	}
	
	/**
	 * The all-apps grid defaults to 5 rows and, through getAllAppsCellColumns, 4 columns.
	 */
	public static final int getAllAppsCellRows(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getInt("allapps_cell_rows",5);
	}
	
	public static final int getAllAppsCellColumns(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getInt("allapps_cell_columns",4);
	}
	
	/**
	 * False until setLauncherActived runs; no method here sets it back to false.
	 */
	public static final boolean isLauncherActived(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getBoolean("launcher_actived", false);
	}
	
	public static final void setLauncherActived(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putBoolean("launcher_actived", true).commit();
	}
	
	/**
	 * Stores today's date in the default time zone as yyyy-MM-dd, the same format
	 * isDayActiveNeeded compares against.
	 */
	public static final void recordDayActive(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sp.edit().putString("launcher_day_active", sdf.format(new Date())).commit();
	}
	
	/**
	 * True unless the stored string equals today's date in the same format. A never-written key
	 * falls back to a fixed past date, so the first check is true, and the result turns true again
	 * after local midnight.
	 */
	public static final boolean isDayActiveNeeded(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		
		String record = sp.getString("launcher_day_active", "2000-01-01");
		
		if(record.equals(today)){
			return false;//已经统计过了
		}
		
		return true;
	}
	
	/**
	 * Defaults to the string com.jalvaza.launcher3d when no theme was stored.
	 */
	public static final String getCurrentTheme(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getString("current_theme","com.jalvaza.launcher3d");
	}
	
	/**
	 * 0 means no crash was recorded, and CrashHandler treats 0 as having no previous crash.
	 */
	public static final long getLastCrashTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getLong("launcher_last_crash_time",0);
	}

	/**
	 * Not a stored value: reads the platform app_icon_size dimension from resources, in pixels.
	 */
	public static int getAppIconSize(Context context) {
		return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
	}
	
	/**
	 * False until setPreferAppsLoaded marks it; nothing here clears it.
	 */
	public static final boolean isPreferAppsLoaded(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getBoolean("prefer_apps_loaded", false);
	}
	
	public static final void setPreferAppsLoaded(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putBoolean("prefer_apps_loaded", true).commit();
	}
	
	/**
	 * True until markDefaultDeskShown stores false, so it is true whenever the key is absent.
	 */
	public static final boolean isDefaultDeskFirstShow(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		return sp.getBoolean("defaultdesk_setting_isFirstShow", true);
	}
	
	public static final void markDefaultDeskShown(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher.settings.prefs", Context.MODE_PRIVATE);
		sp.edit().putBoolean("defaultdesk_setting_isFirstShow", false).commit();
	}
}

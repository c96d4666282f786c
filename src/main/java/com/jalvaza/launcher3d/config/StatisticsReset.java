/*
 * Sets each usage counter in the preference_statistic file back to zero, one key at a time.
 */
package com.jalvaza.launcher3d.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvaza.launcher3d.Launcher;

public class StatisticsReset {
	static SharedPreferences preferences ;
	
	//重设所有的统计数值
	public static void resetAll(){
		// Reassigned from the Launcher instance on every call, so the static field points at that
		// instance's preferences.
		preferences = Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE);
		// Twenty-six keys, each written with its own editor and a synchronous commit, so a failure
		// partway leaves the earlier keys already at zero.
		preferences.edit().putInt("statistic_add",0).commit();
		preferences.edit().putInt("statistic_wallpaper",0).commit();
		preferences.edit().putInt("statistic_widget",0).commit();
		preferences.edit().putInt("statistic_wifi",0).commit();
		preferences.edit().putInt("statistic_airplane",0).commit();
		preferences.edit().putInt("statistic_allapps",0).commit();
		preferences.edit().putInt("statistic_apn",0).commit();
		preferences.edit().putInt("statistic_bottom_contacts",0).commit();
		preferences.edit().putInt("statistic_browser",0).commit();
		preferences.edit().putInt("statistic_calculator",0).commit();
		preferences.edit().putInt("statistic_camera",0).commit();
		preferences.edit().putInt("statistic_choose_screen",0).commit();
		preferences.edit().putInt("statistic_clock",0).commit();
		preferences.edit().putInt("statistic_contacts",0).commit();
		preferences.edit().putInt("statistic_folder_3gnavigate",0).commit();
		preferences.edit().putInt("statistic_folder_app",0).commit();
		preferences.edit().putInt("statistic_folder_game",0).commit();
		preferences.edit().putInt("statistic_folder_theme",0).commit();
		preferences.edit().putInt("statistic_gallery",0).commit();
		preferences.edit().putInt("statistic_menu",0).commit();
		preferences.edit().putInt("statistic_message",0).commit();
		preferences.edit().putInt("statistic_phone",0).commit();
		preferences.edit().putInt("statistic_ringtones",0).commit();
		preferences.edit().putInt("satistic_screen_long_click",0).commit();
		preferences.edit().putInt("statistic_settings",0).commit();
		preferences.edit().putInt("statistic_theme",0).commit();
	}
}

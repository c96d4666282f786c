/*
 * Records which launcher features were used as flags in the private "preference_statistic"
 * preferences. bindItem stores an item and reports it at once, and only items whose container is
 * -101 count, matched by localized title or by built-in subtype. Each record writes 1
 * synchronously with commit, so getStatisticCount reads 1 for a used key and 0 for one never
 * written.
 */
package com.jalvaza.launcher3d.statistic;

import android.content.Context;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.model.ItemInfo2;

public class StatisticsReporter {

	/**
	 * Set by bindItem; reportStatistics reads it and needs it non-null.
	 */
	ItemInfo2 item;
	
	public void reportStatistics(){
		long container = item.container;
		String title = (String) item.title;
		if(container == -101L){
			// Titles are compared with the current locale's strings, so an item matches only if
			// its title equals that text exactly.
			if(title.equals(Launcher.getInstance().getString(R.string.app_contacts))){
				Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_contacts", 1).commit();
			}
			if(title.equals(Launcher.getInstance().getString(R.string.user_message))){
				Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_message", 1).commit();
			}
			if(title.equals(Launcher.getInstance().getString(R.string.app_browser))){
				Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_browser", 1).commit();
			}
			if(title.equals(Launcher.getInstance().getString(R.string.app_phone))){
				Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_phone", 1).commit();
			}
			// Type 3 items are identified by subType: 1 camera, 2 gallery, 3 settings, 4
			// calculator, 5 clock. Other values record nothing.
			if(item.type == 3){
				switch ((int)item.subType) {
				case 1:
					Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_camera", 1).commit();
					break;
				case 2:
					Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_gallery", 1).commit();
					break;
				case 3:
					Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt("statistic_settings", 1).commit();
					break;
				case 4:
					recordStatistic("statistic_calculator");
					break;
				case 5:
					recordStatistic("statistic_clock");
					break;
				}
			}
		}
	}
	
	/**
	 * 绑定 item 信息
	 */
	public void bindItem(ItemInfo2 item){
		this.item = item;
		reportStatistics();
	}
	
	
	public void recordStatistic(String key){
		// Writes 1 rather than adding to a count, so repeated use leaves the value at 1.
		Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit().putInt(key, 1).commit();
	}
	
	public int getStatisticCount(String key){
		return Launcher.getInstance().getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	public void reportScreenLongClick(){
		recordStatistic("satistic_screen_long_click");
	}
	
	public void reportThemeUse(){
		recordStatistic("statistic_theme");
	}
}

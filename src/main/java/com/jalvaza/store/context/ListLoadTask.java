package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * Loads page "page" of the category's wallpapers (kind 70001) and hands it to the screen's
 * handler: arg1 2 with the page's items in obj, or 1 when the load failed. Nothing is sent once
 * the screen is closing.
 */
class ListLoadTask implements Runnable {

	final WallpaperList activity;

	ListLoadTask(WallpaperList activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			String json = ApiClient.request("http://apitest.themestore.example/themes/default/index",
					activity.listKey, null, AppConfig.clientId, AppConfig.clientKey, activity.page, 15,
					70001, activity.categoryId, activity.newType, 0, activity.totalKey);
			msg.obj = new ObjectMapper().readValue(json, ResourceList.class).list;
			msg.arg1 = 2;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
		}
		if (!activity.finished) {
			activity.handler.sendMessage(msg);
		}
	}
}

package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.model.ResourceTypeList;
import com.jalvaza.store.net.ApiClient;

/**
 * Loads one page of the wallpaper store (kind 70001): index 0 the categories, 1 the next page of
 * the newest wallpapers, 2 the next page of the most downloaded. The handler gets arg2 = index
 * and arg1 2 with the loaded list in obj, or 1 when the load failed.
 */
class StorePageLoadTask implements Runnable {

	final WallpaperStore store;
	final int index;

	StorePageLoadTask(WallpaperStore store, int index) {
		this.store = store;
		this.index = index;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.arg2 = index;
		ObjectMapper mapper = new ObjectMapper();
		try {
			if (index == 0) {
				msg.obj = mapper.readValue(ApiClient.fetchTypeList(70001), ResourceTypeList.class).list;
			} else {
				String json = ApiClient.request("http://apitest.themestore.example/themes/default/index",
						"wlist", null, AppConfig.clientId, AppConfig.clientKey,
						index == 1 ? store.newPageIndex : store.topPageIndex, 15, 70001, "",
						index == 1 ? store.sortOrder : "downs", 0, "total");
				msg.obj = mapper.readValue(json, ResourceList.class).list;
			}
			msg.arg1 = 2;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
		}
		if (!store.finished) {
			store.handler.sendMessage(msg);
		}
	}
}

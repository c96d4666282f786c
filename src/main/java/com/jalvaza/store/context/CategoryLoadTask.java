/*
 * Runs on a background thread and asks for one page of 15 items, using the screen's type, class
 * and order settings. It parses the JSON into a ResourceList and appends the items on the UI
 * thread, recording each package name's resource id in AppConfig. It then tells the screen's
 * handler: arg1 2 on success, 1 if the request or the parsing threw.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * Loads page pageNumber of the category's themes into the screen's list and tells its handler:
 * arg1 2 loaded, 1 failed.
 */
class CategoryLoadTask implements Runnable {

	final CategoryListActivity activity;

	CategoryLoadTask(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			// The page size of 15 matches the scroll listener's check that the last page came back
			// full.
			String json = ApiClient.request("http://apitest.themestore.example/themes/default/index",
					activity.type, null, AppConfig.clientId, AppConfig.clientKey, activity.pageNumber, 15,
					50054, activity.classTwo, activity.order, 0, activity.orderType);
			final ResourceList list = new ObjectMapper().readValue(json, ResourceList.class);
			final int count = list.list.size();
			// The list is changed on the UI thread because the grid's adapter reads that same
			// list.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < count; i++) {
						activity.resources.add(list.list.get(i));
						AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
					}
				}
			});
			// Any exception, from the network or from JSON, skips this line and leads to 1.
			msg.arg1 = 2;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
		}
		activity.handler.sendMessage(msg);
	}
}

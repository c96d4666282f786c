/*
 * Loads the next page of the newest-themes list on a background thread for the owner's DeskTheme.
 * It requests page nextPage1 using totalSortKey and the theme's filters, advances the page and
 * parses a ResourceList. A posted runnable appends each entry to resourceList1 and maps its
 * package name to its resourceId. Each path sends one message with arg2 1: arg1 is 2 after a
 * parsed list and 1 otherwise.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * 新品列表加载任务，向服务器请求新品主题列表信息
 */
class NewTabLoadTask implements Runnable {
	final ThemePageChangeListener owner;

	/**
	 * 构造
	 * 
	 * @param owner
	 */
	NewTabLoadTask(ThemePageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String result = ApiClient.request("http://apitest.example/themes/default/index", owner.theme.listType, null,
				AppConfig.clientId, AppConfig.clientVersion, owner.theme.nextPage1, 15, 50054, owner.theme.classId,
				owner.theme.sortOrder, owner.theme.refreshCount,
				owner.theme.totalSortKey);//调用服务器接口，返回主题列表json字符串
		if (result == null) {
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 1;
			owner.theme.handler.sendMessage(message);
			return;
		}
		// Advanced before parsing, so a page with unparsable JSON is not requested again.
		owner.theme.nextPage1++;
		ObjectMapper json = new ObjectMapper();
		try {
			Message message = new Message();

			ResourceList resourceList = json.readValue(result,
					ResourceList.class);
			if (resourceList != null) {
				owner.theme.loadedCount1 = resourceList.total;
				// The list is changed on the handler's thread; this runnable is queued ahead of
				// the status message sent below.
				owner.theme.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < resourceList.list.size(); i++) {
							owner.theme.resourceList1.add(resourceList.list
									.get(i));

							// ThemeEventReceiver uses this map to find the buttons of a theme
							// whose package is later installed.
							AppConfig.packageResourceIds.put(resourceList.list.get(i).getPackageName(), resourceList.list.get(i).resourceId);
						}
					}
				});
				message.arg1 = 2;
			} else {
				message.arg1 = 1;
			}
			message.arg2 = 1;
			owner.theme.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 1;
			owner.theme.handler.sendMessage(message);
		}
	}
}

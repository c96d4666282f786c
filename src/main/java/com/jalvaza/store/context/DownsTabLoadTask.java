/*
 * Loads the next page of the downloads-sorted theme list on a background thread for the owner's
 * DeskTheme. It requests page nextPage3 with the theme's current filters, advances the page and
 * parses the JSON into a ResourceList. A posted runnable appends each entry to resourceList3 and
 * maps its package name to its resourceId. Every outcome sends exactly one message with arg2 set
 * to 3.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载下载次数排序主题的任务类
 */
class DownsTabLoadTask implements Runnable {
	final ThemePageChangeListener owner;

	/**
	 * 构造
	 * 
	 * @param owner
	 */
	DownsTabLoadTask(ThemePageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String result = ApiClient.request("http://apitest.example/themes/default/index", owner.theme.listType, null,
				AppConfig.clientId, AppConfig.clientVersion, owner.theme.nextPage3, 15, 50054, owner.theme.classId,
				owner.theme.sortOrder, owner.theme.refreshCount,
				owner.theme.rankPeriod);
		if (result == null) {
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 3;
			owner.theme.handler.sendMessage(message);
			return;
		}
		// The counter advances as soon as a response arrives, before parsing, so a page whose JSON
		// fails is skipped by the next request.
		owner.theme.nextPage3++;
		ObjectMapper json = new ObjectMapper();
		try {
			Message message = new Message();

			ResourceList resourceList = json.readValue(result,
					ResourceList.class);
			if (resourceList != null) {
				owner.theme.loadedCount3 = resourceList.total;
				// Posted to the handler so the list is changed on its thread; it runs before the
				// message sent below, which was queued after it.
				owner.theme.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < resourceList.list.size(); i++) {
							owner.theme.resourceList3.add(resourceList.list
									.get(i));
							AppConfig.packageResourceIds.put(resourceList.list.get(i).getPackageName(), resourceList.list.get(i).resourceId);
						}
					}
				});
				// arg1 2 marks a parsed list; 1 marks a null response, a null parse result or an
				// exception.
				message.arg1 = 2;
			} else {
				message.arg1 = 1;
			}
			message.arg2 = 3;
			owner.theme.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 3;
			owner.theme.handler.sendMessage(message);
		}
	}
}

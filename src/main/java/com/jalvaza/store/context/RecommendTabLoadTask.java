/*
 * Loads the next page of the recommended-themes list on a background thread for the owner's
 * DeskTheme. It requests page nextPage2 with totalSortKey and the current filters, advances the
 * page and parses a ResourceList. A posted runnable appends entries to resourceList2 and maps each
 * package name to its resourceId. Every path sends one message with arg2 2.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载推荐主题列表的任务类
 */
class RecommendTabLoadTask implements Runnable {
	final ThemePageChangeListener owner;

	/**
	 * 构造
	 * 
	 * @param owner
	 */
	RecommendTabLoadTask(ThemePageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String result = ApiClient.request("http://apitest.example/themes/default/index", owner.theme.listType, null,
				AppConfig.clientId, AppConfig.clientVersion, owner.theme.nextPage2, 15, 50054, owner.theme.classId,
				owner.theme.sortOrder, owner.theme.refreshCount,
				owner.theme.totalSortKey);
		if (result == null) {
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 2;
			owner.theme.handler.sendMessage(message);
			return;
		}
		// Advanced before parsing, so a page whose JSON cannot be parsed is skipped afterwards.
		owner.theme.nextPage2++;
		ObjectMapper json = new ObjectMapper();
		try {
			Message message = new Message();

			ResourceList resourceList = json.readValue(result,
					ResourceList.class);
			if (resourceList != null) {
				owner.theme.loadedCount2 = resourceList.total;
				// The list is changed on the handler's thread; the status message below is queued
				// after this runnable, so it arrives after the append.
				owner.theme.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < resourceList.list.size(); i++) {
							owner.theme.resourceList2.add(resourceList.list
									.get(i));
							AppConfig.packageResourceIds.put(resourceList.list.get(i).getPackageName(), resourceList.list.get(i).resourceId);
						}
					}
				});
				// arg1 2 marks a parsed list; 1 marks a null response, null parse or exception.
				message.arg1 = 2;
			} else {
				message.arg1 = 1;
			}
			message.arg2 = 2;
			owner.theme.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 2;
			owner.theme.handler.sendMessage(message);
		}
	}
}

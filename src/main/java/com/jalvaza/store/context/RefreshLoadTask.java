/*
 * Loads a page of the fourth page's second list on a background thread, requesting nextPage8 with
 * defaultRankPeriod and the theme's filters. A posted runnable appends parsed entries to
 * resourceList8. Unlike the tab load tasks, it does not update packageResourceIds. Each outcome
 * sends one message with arg2 4.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载更多的任务类
 * 
 * */
class RefreshLoadTask implements Runnable {
	final RefreshClickListener owner;

	/**
	 * 构造
	 * 
	 * @param refreshClickListener
	 */
	RefreshLoadTask(RefreshClickListener refreshClickListener) {
		this.owner = refreshClickListener;
	}

	@Override
	public void run() {
		String result = ApiClient.request("http://apitest.example/themes/default/index", owner.owner.theme.listType, null,
				AppConfig.clientId, AppConfig.clientVersion, owner.owner.theme.nextPage8, 15, 50054,
				owner.owner.theme.classId, owner.owner.theme.sortOrder,
				owner.owner.theme.refreshCount, owner.owner.theme.defaultRankPeriod);
		if (result == null) {
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 4;
			owner.owner.theme.handler.sendMessage(message);
			return;
		}
		// Advanced before parsing, so a failed parse skips this page on the next request.
		owner.owner.theme.nextPage8++;
		ObjectMapper json = new ObjectMapper();
		try {
			Message message = new Message();

			ResourceList resourceList = json.readValue(result, ResourceList.class);
			if (resourceList != null) {
				owner.owner.theme.loadedCount8 = resourceList.total;
				// Runs on the handler's thread ahead of the status message queued below.
				owner.owner.theme.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < resourceList.list.size(); i++) {
							owner.owner.theme.resourceList8.add(resourceList.list.get(i));
						}
					}
				});
				// arg1 2 marks a parsed list; 1 covers a null response, null parse or exception.
				message.arg1 = 2;
			} else {
				message.arg1 = 1;
			}
			message.arg2 = 4;
			owner.owner.theme.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = 4;
			owner.owner.theme.handler.sendMessage(message);
		}
	}
}

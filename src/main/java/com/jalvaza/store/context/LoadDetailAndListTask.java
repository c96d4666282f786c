/*
 * Worker run that fetches the detail for AppConfig.selectedResourceId using the stored user id and
 * session key. On success it replaces the owner's resource and its related list with the parsed
 * ResourceList and sends arg1 5 to the owner's handler. A missing response or a parse error sends
 * arg1 2 instead.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载资源详细信息及相关列表的线程
 * 
 * 
 */
class LoadDetailAndListTask implements Runnable {
	final ResourceDetail owner;

	LoadDetailAndListTask(final ResourceDetail resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public void run() {
		final Message message = owner.handler.obtainMessage();

		final String list = ApiClient.fetchDetail(AppConfig.userId,
				AppConfig.sessionKey, AppConfig.selectedResourceId);
		if (list == null) {
			message.arg1 = 2;
			this.owner.handler.sendMessage(message);
		}
		else {
			final ObjectMapper mapper = new ObjectMapper();
			try {
				// A parse error throws before any owner field is touched, so the old resource and
				// list stay as they were.
				final ResourceList response = mapper.readValue(list, ResourceList.class);
				// The old list is cleared and then replaced by the parsed list; the handler's arg1
				// 5 branch pages this list and then sends arg1 1 to render the detail.
				this.owner.resource = null;
				this.owner.resources.clear();
				this.owner.resource = response.resourceDetail;
				this.owner.resources = response.list;
				message.arg1 = 5;
				this.owner.handler.sendMessage(message);
			} catch (final Exception e) {
				e.printStackTrace();
				message.arg1 = 2;
				this.owner.handler.sendMessage(message);
			}
		}
	}

}

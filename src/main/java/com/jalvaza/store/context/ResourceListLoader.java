/*
 * Fetches detail JSON for the selected resource using the stored user id and session key. It
 * replaces the detail screen's resource and resource list with the parsed result and posts arg1 5
 * on success, or 2 on a null response or any exception.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class ResourceListLoader implements Runnable {

	final ReloadClickListener parent;
	
	ResourceListLoader(ReloadClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		Message msg = parent.holder.detail.handler.obtainMessage();
		String json = ApiClient.fetchDetail(AppConfig.userId, AppConfig.sessionKey, AppConfig.selectedResourceId);
		if (json == null) {
			msg.arg1 = 2;
			parent.holder.detail.handler.sendMessage(msg);
		} else {
			ObjectMapper mapper = new ObjectMapper();
			try {
				ResourceList list = mapper.readValue(json, ResourceList.class);
				// An exception here, including a null list, is caught and reported as 2.
				parent.holder.detail.resource = list.resourceDetail;
				// The old list is emptied before the field takes the new one, so any other holder
				// of the old list reference also sees it empty.
				parent.holder.detail.resources.clear();
				parent.holder.detail.resources = list.list;
				msg.arg1 = 5;
				parent.holder.detail.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				msg.arg1 = 2;
				parent.holder.detail.handler.sendMessage(msg);
			}
		}

	}

}

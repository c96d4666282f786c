/*
 * Reloads the detail screen for a resource tapped in the related list. It fetches detail for
 * AppConfig.selectedResourceId and stores the parsed resourceDetail on the ResourceDetail reached
 * through owner.owner. It then signals that screen's handler with arg1 1 to redraw, or 2 on
 * failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class LoadResourceDetailTask implements Runnable {
	final ResourceItemClickListener owner;

	LoadResourceDetailTask(final ResourceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final Message message = owner.owner.handler.obtainMessage();

		final String list = ApiClient.fetchDetail(AppConfig.userId,
				AppConfig.sessionKey, AppConfig.selectedResourceId);
		if (list == null) {
			message.arg1 = 2;
			this.owner.owner.handler.sendMessage(message);
		}
		else {
			final ObjectMapper mapper = new ObjectMapper();
			try {
				final ResourceList response = mapper.readValue(list, ResourceList.class);
				// Only the resource is swapped; unlike the initial load, the related resource list
				// is left as it was.
				this.owner.owner.resource = null;
				this.owner.owner.resource = response.resourceDetail;
				message.arg1 = 1;
				this.owner.owner.handler.sendMessage(message);
			} catch (final Exception e) {
				e.printStackTrace();
				message.arg1 = 2;
				this.owner.owner.handler.sendMessage(message);
			}
		}
	}
}

package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;

import java.util.ArrayList;
import java.util.List;

class ScrollLoadTask implements Runnable {

	final SearchScrollListener listener;

	ScrollLoadTask(SearchScrollListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Fetches the next page of the existing results, its free items in obj. An empty page still
	 * reports arg1 = 1; only a null list reports 2.
	 */
	public void run() {
		int searchCount = listener.search.searchCount;
		String json = ApiClient.searchResources(null, AppConfig.searchUrl,
				AppConfig.searchKey, listener.search.pageIndex,
				15, listener.search.resCode,
				listener.search.keyword);
		// The index advances only once a page arrives, so a failed page is asked for again on the
		// next scroll.
		Message m = new Message();
		if (json != null) {
			listener.search.pageIndex++;
			ObjectMapper jm = new ObjectMapper();
			try {
				ResourceList list = jm.readValue(json, ResourceList.class);
				if (list != null) {
					List<Resource> page = new ArrayList<Resource>();
					for (int i = 0; i < list.list.size(); i++) {
						if (list.list.get(i).price.equals("0.00")) {
							page.add(list.list.get(i));
							AppConfig.packageResourceIds.put(list.list.get(i)
									.getPackageName(), list.list.get(i).resourceId);
						}
					}
					m.obj = page;
					m.arg1 = 1;
				} else {
					m.arg1 = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			m.arg1 = 3;
		}
		m.arg2 = searchCount;
		listener.search.handler.sendMessage(m);
	}
}

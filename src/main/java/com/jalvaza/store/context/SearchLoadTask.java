/*
 * Worker-thread loader for one search page, which sends its outcome to ResSearch's handler as a
 * Message.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;

import java.util.ArrayList;
import java.util.List;

class SearchLoadTask implements Runnable {

	final SearchClickListener listener;

	SearchLoadTask(SearchClickListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Fetches one page of 15 on a worker thread. arg1 reports the outcome: 1 items parsed (the free
	 * ones in obj), 2 empty page, 3 no response.
	 */
	public void run() {
		// The search number is read before the request, so a search submitted meanwhile makes this
		// reply look stale to the handler.
		int searchCount = listener.search.searchCount;
		String json = ApiClient.searchResources(null, AppConfig.searchUrl,
				AppConfig.searchKey, listener.search.pageIndex,
				15, listener.search.resCode,
				listener.search.keyword);
		// pageIndex advances even when the request fails, so the next load asks for the following
		// page.
		listener.search.pageIndex++;
		Message m = new Message();
		if (json != null) {
			ObjectMapper jm = new ObjectMapper();
			try {
				ResourceList list = jm.readValue(json, ResourceList.class);
				// Only items priced "0.00" are kept, so a page of paid items alone still reports 1
				// with an empty list.
				if (list != null && list.list.size() != 0) {
					List<Resource> page = new ArrayList<Resource>();
					for (int i = 0; i < list.list.size(); i++) {
						if (list.list.get(i).price.equals("0.00")) {
							page.add(list.list.get(i));
							// Free items are also indexed by package name, so the PACKAGE_ADDED
							// handling can find their buttons.
							AppConfig.packageResourceIds.put(list.list.get(i)
									.getPackageName(),
									list.list.get(i).resourceId);
						}
					}
					m.obj = page;
					m.arg1 = 1;
				} else {
					m.arg1 = 2;
				}
			} catch (Exception e) {
				// A parse failure leaves arg1 at 0, which matches no handler case, so the handler
				// only clears the loading flag.
				e.printStackTrace();
			}
		} else {
			m.arg1 = 3;
		}
		m.arg2 = searchCount;
		listener.search.handler.sendMessage(m);
	}
}

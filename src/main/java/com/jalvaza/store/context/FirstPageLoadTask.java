/*
 * Background task that fetches the next page of the first theme list, parses the JSON into a
 * ResourceList and hands the items to the UI thread through the theme's handler. The items are
 * appended in a posted Runnable, then a message with arg2 4 and arg1 2 (loaded) or 1 (failed) is
 * sent. Both go to the same handler in that order, so the append is queued ahead of the status
 * message.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class FirstPageLoadTask implements Runnable{
	
	final FirstPageScrollListener listener;
	FirstPageLoadTask(FirstPageScrollListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		// Asks for 15 items starting at page nextPage6, using the theme's list type, class id,
		// sort order, refresh count and rank period; 50054 is passed as given.
		String resultStr= ApiClient.request("http://apitest.themes.example/themes/default/index", listener.theme.listType,
				null, AppConfig.appId, AppConfig.appKey,
				listener.theme.nextPage6, 15, 50054,
				listener.theme.classId, listener.theme.sortOrder, listener.theme.refreshCount,
				listener.theme.defaultRankPeriod);
		// Advanced on this worker thread whether or not the request or parse succeeds, so a failed
		// page is not asked for again.
		listener.theme.nextPage6++;
		ObjectMapper mapper = new ObjectMapper();
		ResourceList list;
		try {
			// One message serves both the success and the null-result paths; the catch block
			// builds its own.
			Message msg = new Message();
			list = mapper.readValue(resultStr,
					ResourceList.class);
			if (list != null) {
				// Each item is also recorded in AppConfig.packageResourceIds by package name, so a package
				// seen again overwrites its earlier id.
				listener.theme.handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the handler's thread, so resourceList6 and
						// AppConfig.packageResourceIds are only changed there.
						for (int i = 0; i < list.list.size(); i++) {
							listener.theme.resourceList6.add(list.list.get(i));
							AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), 
									list.list.get(i).resourceId);
						}
					}
				});
				msg.arg1 = 2;
			} else {
				msg.arg1 = 1;// 加载数据失败
			}
			msg.arg2 = 4;
			listener.theme.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 1;// 加载数据失败
			msg.arg2 = 4;
			listener.theme.handler.sendMessage(msg);
		}
	}

}

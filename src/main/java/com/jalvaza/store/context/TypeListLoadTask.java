package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceTypeList;
import com.jalvaza.store.net.ApiClient;

class TypeListLoadTask implements Runnable{
	
	final PopupToggleListener listener;
	TypeListLoadTask(PopupToggleListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		String resultStr = ApiClient.fetchTypeList(50054);
		// A missing response is reported with arg2 6 and nothing is parsed.
		if (resultStr == null) {
			Message msg = new Message();
			msg.arg2 = 6;
			listener.theme.handler.sendMessage(msg);
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		ResourceTypeList list;
		try {
			list = mapper.readValue(resultStr, ResourceTypeList.class);
			// On success the types are stored in AppConfig.subclassMap by class id before arg2
			// 5 is sent. A null parse result sends no message; an exception sends arg2 6.
			if (list != null) {
				for (int i = 0; i < list.list.size(); i++) {
					AppConfig.subclassMap.put(list.list.get(i).getClassId(),
							list.list.get(i));
				}
				Message msg = new Message();
				msg.arg2 = 5;
				listener.theme.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.arg2 = 6;
			listener.theme.handler.sendMessage(msg);
		}
	}

}

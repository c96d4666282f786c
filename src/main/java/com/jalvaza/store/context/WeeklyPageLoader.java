/*
 * Fetches the next page of the weekly download ranking on a worker thread started by
 * WeeklyScrollListener. A runnable posted to the activity's handler appends rows and package-to-id
 * entries, then a status message with arg2 3 follows on the same queue.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class WeeklyPageLoader implements Runnable {

    final WeeklyScrollListener scrollListener;

    WeeklyPageLoader(WeeklyScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", scrollListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                scrollListener.theme.nextPage3, 15, 50054, scrollListener.theme.classId, scrollListener.theme.sortOrder,
                scrollListener.theme.refreshCount, scrollListener.theme.rankPeriod);
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message msg = new Message();
            // readValue throws on a null or malformed body, so a failed request goes to the catch
            // and leaves nextPage3 unchanged.
            ResourceList list = mapper.readValue(jsonString, ResourceList.class);
            if (list != null) {
                scrollListener.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.list.size(); i++) {
                            scrollListener.theme.resourceList3.add(list.list.get(i));
                            AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                        }
                    }
                });
                // The counter advances only after a parsed page, here on the worker thread; a null
                // mapping sends arg1 1 and keeps it.
                scrollListener.theme.nextPage3++;
                msg.arg1 = 2;
            } else {
                msg.arg1 = 1;
            }
            msg.arg2 = 3;
            scrollListener.theme.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 3;
            scrollListener.theme.handler.sendMessage(msg);
        }
    }

}

/*
 * Loads the first page of the total download ranking on a worker thread started by
 * DownsTabChangeListener. It uses nextPage5 and the shared sortOrder, refreshCount and rankPeriod
 * as they stand when the request runs. A null response sends a failure at once and keeps the
 * counter; other responses advance it before being mapped into a ResourceList. Messages carry arg2
 * 3, with arg1 2 for a parsed page and 1 for a failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class TotalListLoader implements Runnable {

    final DownsTabChangeListener tabListener;

    TotalListLoader(DownsTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage5, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.rankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 3;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage5++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                if (list != null) {
                    // loadedCount5 is set on this worker thread, and TotalScrollListener reads it
                    // to decide whether more pages exist. The rows follow through the handler,
                    // queued ahead of the status message.
                    tabListener.theme.loadedCount5 = list.total;
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList5.add(list.list.get(i));
                                AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                            }
                        }
                    });
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 1;
                }
                msg.arg2 = 3;
                tabListener.theme.handler.sendMessage(msg);
            } catch (Exception e) {
                // Mapping errors end here and send the same failure message as a null response.
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 3;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

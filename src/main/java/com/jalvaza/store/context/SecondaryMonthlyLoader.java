/*
 * Loads the first page of the monthly ranking in the second tab group on a worker thread started
 * by SecondaryTabChangeListener. The request uses nextPage7 and the shared sortOrder, refreshCount
 * and defaultRankPeriod as they stand when it runs. A null response sends a failure message
 * without touching the counter; otherwise the counter advances before mapping. Every message
 * carries arg2 4, with arg1 2 for a parsed page and 1 for a failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class SecondaryMonthlyLoader implements Runnable {

    final SecondaryTabChangeListener tabListener;

    SecondaryMonthlyLoader(SecondaryTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage7, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.defaultRankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 4;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage7++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                final ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                // A body that maps to null sends arg1 1 and adds no rows, although the page
                // counter has already moved on.
                if (list != null) {
                    for (int i = 0; i < list.list.size(); i++) {
                        // Package-to-id entries are written on this worker thread, unlike the row
                        // list, which is appended through the handler.
                        AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                    }
                    // The shared list and count are updated on the handler's thread, before the message below.
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // loadedCount7 receives the response's total field, which the paging
                            // check compares with resourceList7's size.
                            tabListener.theme.loadedCount7 = list.total;
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList7.add(list.list.get(i));
                            }
                        }
                    });
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 1;
                }
                msg.arg2 = 4;
                tabListener.theme.handler.sendMessage(msg);
            } catch (Exception e) {
                // Exceptions from mapping end as a failure message.
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 4;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

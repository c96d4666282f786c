/*
 * Loads the first page of the monthly download ranking on a worker thread started by
 * DownsTabChangeListener. A null response reports failure at once without advancing nextPage4.
 * Otherwise the counter advances, the body is mapped into a ResourceList, and results reach the UI
 * through the activity's handler. Every message carries arg2 3, with arg1 2 for a parsed page and
 * 1 for any failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class MonthlyListLoader implements Runnable {

    final DownsTabChangeListener tabListener;

    MonthlyListLoader(DownsTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage4, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.rankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 3;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage4++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                final ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                // The package-to-id map is filled here on the worker thread. The row list and the
                // total go through the handler instead, queued ahead of the status message sent
                // below.
                if (list != null) {
                    for (int i = 0; i < list.list.size(); i++) {
                        AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                    }
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // loadedCount4 takes the response's total. MonthlyScrollListener
                            // compares it with the rows held to decide whether to request more
                            // pages.
                            tabListener.theme.loadedCount4 = list.total;
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList4.add(list.list.get(i));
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
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 3;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

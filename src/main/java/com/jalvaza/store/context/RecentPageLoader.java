/*
 * Requests the next page of the recent list on a worker thread started by RecentScrollListener and
 * delivers it through the activity's handler. A posted runnable appends the rows and package-to-id
 * entries, and a status message with arg2 1 follows on the same queue.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

/**
 * Responsible for loading more items when scrolled-to-end.
 */
class RecentPageLoader implements Runnable {

    final RecentScrollListener scrollListener;

    RecentPageLoader(RecentScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", scrollListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                scrollListener.theme.nextPage1, 15, 50054, scrollListener.theme.classId, scrollListener.theme.sortOrder,
                scrollListener.theme.refreshCount, scrollListener.theme.totalSortKey);
        // The page counter advances right after the request, before the body is checked, so it
        // moves on even when this page fails.
        scrollListener.theme.nextPage1++;
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message msg = new Message();
            ResourceList list = mapper.readValue(jsonString, ResourceList.class);
            if (list != null) {
                scrollListener.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.list.size(); i++) {
                            scrollListener.theme.resourceList1.add(list.list.get(i));
                            AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                        }
                    }
                });
                // arg1 is 2 for a parsed page and 1 when the mapping gives null. A null or
                // malformed body makes readValue throw into the catch, which also sends 1.
                msg.arg1 = 2;
            } else {
                msg.arg1 = 1;
            }
            msg.arg2 = 1;
            scrollListener.theme.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 1;
            scrollListener.theme.handler.sendMessage(msg);
        }
    }

}

/*
 * Fetches the next page of the total download ranking on a worker thread started by
 * TotalScrollListener. A runnable posted to the activity's handler appends the rows and
 * package-to-id entries, and a status message with arg2 3 follows it on the same queue.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class TotalPageLoader implements Runnable {

    final TotalScrollListener scrollListener;

    TotalPageLoader(TotalScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", scrollListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                scrollListener.theme.nextPage5, 15, 50054, scrollListener.theme.classId, scrollListener.theme.sortOrder,
                scrollListener.theme.refreshCount, scrollListener.theme.rankPeriod);
        // The counter advances as soon as the request returns, before the body is checked, so it
        // moves on even when the page fails.
        scrollListener.theme.nextPage5++;
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message msg = new Message();
            ResourceList list = mapper.readValue(jsonString, ResourceList.class);
            if (list != null) {
                scrollListener.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.list.size(); i++) {
                            scrollListener.theme.resourceList5.add(list.list.get(i));
                            AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                        }
                    }
                });
                // arg1 is 2 for a parsed page and 1 for a null mapping. A null or malformed body
                // makes readValue throw into the catch, which sends 1 as well.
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

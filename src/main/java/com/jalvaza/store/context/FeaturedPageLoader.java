/*
 * Fetches the next page of the featured list on a worker thread started by FeaturedScrollListener.
 * A runnable posted to the activity's handler appends the rows and package-to-id entries. A status
 * message with arg2 2 is queued after it on the same handler, so the rows are in place before that
 * message is handled.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class FeaturedPageLoader implements Runnable {

    final FeaturedScrollListener scrollListener;

    FeaturedPageLoader(FeaturedScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", scrollListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                scrollListener.theme.nextPage2, 15, 50054, scrollListener.theme.classId, scrollListener.theme.sortOrder,
                scrollListener.theme.refreshCount, scrollListener.theme.totalSortKey);
        // The page counter advances as soon as the request returns, whether or not the body turns
        // into a usable page.
        scrollListener.theme.nextPage2++;
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message msg = new Message();
            ResourceList list = mapper.readValue(jsonString, ResourceList.class);
            if (list != null) {
                scrollListener.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.list.size(); i++) {
                            scrollListener.theme.resourceList2.add(list.list.get(i));
                            AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                        }
                    }
                });
                // arg1 is 2 after a parsed page and 1 when readValue returns null. A null or
                // malformed body makes readValue throw, and the catch also sends arg1 1.
                msg.arg1 = 2;
            } else {
                msg.arg1 = 1;
            }
            msg.arg2 = 2;
            scrollListener.theme.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 2;
            scrollListener.theme.handler.sendMessage(msg);
        }
    }

}

/*
 * Fetches the next page of the monthly ranking on a worker thread started by
 * MonthlyScrollListener. A runnable posted to the activity's handler appends rows and
 * package-to-id entries. A status message with arg2 3 follows it on the same queue.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class MonthlyPageLoader implements Runnable {

    final MonthlyScrollListener scrollListener;

    MonthlyPageLoader(MonthlyScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", scrollListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                scrollListener.theme.nextPage4, 15, 50054, scrollListener.theme.classId, scrollListener.theme.sortOrder,
                scrollListener.theme.refreshCount, scrollListener.theme.rankPeriod);
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message msg = new Message();
            // readValue throws on a null or malformed body, so a failed request goes to the catch
            // and nextPage4 stays where it was.
            final ResourceList list = mapper.readValue(jsonString, ResourceList.class);
            if (list != null) {
                scrollListener.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.list.size(); i++) {
                            scrollListener.theme.resourceList4.add(list.list.get(i));
                            AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                        }
                    }
                });
                // Advanced only when a page came back.
                scrollListener.theme.nextPage4++;
                // arg1 is 2 for a parsed page. When the body maps to null, arg1 is 1 and the
                // counter is not advanced either.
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

/*
 * Loads the first page of the weekly download ranking on a worker thread started by
 * DownsTabChangeListener. It uses nextPage3 and the shared sortOrder, refreshCount and rankPeriod
 * as they stand when the request runs. A null response sends a failure at once without moving the
 * counter. Otherwise the counter advances and the body is mapped into a ResourceList, with results
 * handed to the UI through the activity's handler.
 */
package com.jalvaza.store.context;

import android.os.Message;
import android.util.Log;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class WeeklyListLoader implements Runnable {

    final DownsTabChangeListener tabListener;

    WeeklyListLoader(DownsTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        Log.d("Loisirs", "Loisirs-->DTChange");
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage3, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.rankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 3;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage3++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                if (list != null) {
                    // loadedCount3 is written here on the worker thread, and WeeklyScrollListener
                    // compares it with the rows held. The rows and package-to-id entries are
                    // appended by the posted runnable, which runs on the handler's thread ahead of
                    // the status message.
                    tabListener.theme.loadedCount3 = list.total;
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList3.add(list.list.get(i));
                                AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                            }
                        }
                    });
                    // arg1: 2 = loaded, 1 = failed; arg2 tells which list it was
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 1;
                }
                msg.arg2 = 3;
                tabListener.theme.handler.sendMessage(msg);
            } catch (Exception e) {
                // A malformed body makes readValue throw and ends here, sending the same message
                // as a null response.
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 3;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

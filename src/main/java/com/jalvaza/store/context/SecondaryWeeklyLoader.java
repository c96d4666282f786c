/*
 * Loads the first page of the weekly ranking in the second tab group on a worker thread started by
 * SecondaryTabChangeListener. It uses nextPage6 and the shared sort fields as they stand when the
 * request runs. A null response sends a failure message and leaves the counter unchanged; any
 * other response advances it before mapping. Each message carries arg2 4, with arg1 2 for a parsed
 * page or 1 for a failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class SecondaryWeeklyLoader implements Runnable {

    final SecondaryTabChangeListener tabListener;

    SecondaryWeeklyLoader(SecondaryTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage6, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.defaultRankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 4;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage6++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                if (list != null) {
                    // The total goes into loadedCount6 on this thread. The posted runnable then
                    // appends rows and package-to-id entries on the handler's thread, ahead of the
                    // status message.
                    tabListener.theme.loadedCount6 = list.total;
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList6.add(list.list.get(i));
                                AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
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
                // A malformed body makes readValue throw and ends here with the same failure
                // message as a null response.
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 4;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

/*
 * Loads the first page of the total ranking in the second tab group on a worker thread started by
 * SecondaryTabChangeListener. It uses nextPage8 and the shared sort fields as they stand when the
 * request runs. A null response sends a failure message and leaves the counter alone; otherwise
 * the counter advances before mapping. Messages carry arg2 4, with arg1 2 after a parsed page and
 * 1 otherwise.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.model.ResourceList;

class SecondaryTotalLoader implements Runnable {

    final SecondaryTabChangeListener tabListener;

    SecondaryTotalLoader(SecondaryTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void run() {
        String jsonString = ApiClient.request("http://apitest.themestore.example/themes/default/index", tabListener.theme.listType, null, AppConfig.clientId, AppConfig.clientKey,
                tabListener.theme.nextPage8, 15, 50054, tabListener.theme.classId, tabListener.theme.sortOrder,
                tabListener.theme.refreshCount, tabListener.theme.defaultRankPeriod);
        if (jsonString == null) {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = 4;
            tabListener.theme.handler.sendMessage(msg);
        } else {
            tabListener.theme.nextPage8++;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            Message msg;
            try {
                msg = new Message();
                ResourceList list = mapper.readValue(jsonString, ResourceList.class);
                if (list != null) {
                    // loadedCount8 is written on this worker thread. The rows and package-to-id
                    // entries are added by the posted runnable on the handler's thread, which runs
                    // before the status message sent below.
                    tabListener.theme.loadedCount8 = list.total;
                    tabListener.theme.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.list.size(); i++) {
                                tabListener.theme.resourceList8.add(list.list.get(i));
                                AppConfig.packageResourceIds.put(list.list.get(i).getPackageName(), list.list.get(i).resourceId);
                            }
                        }
                    });
                    msg.arg1 = 2;
                } else {
                    // A body that maps to null adds no rows but still leaves the page counter
                    // advanced.
                    msg.arg1 = 1;
                }
                msg.arg2 = 4;
                tabListener.theme.handler.sendMessage(msg);
            } catch (Exception e) {
                // Any exception during mapping is reported as a failure.
                e.printStackTrace();
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = 4;
                tabListener.theme.handler.sendMessage(msg);
            }
        }
    }
}

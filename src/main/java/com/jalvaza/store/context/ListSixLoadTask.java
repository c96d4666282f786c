/*
 * Loads one page into resourceList6 on a worker thread and tells ResultHandler the outcome with
 * arg2 4. The Jackson-parsed reply's items are appended through a runnable posted to the same
 * handler before the arg1 2 message, so they are present when the fourth-page grid is set up or
 * notified; failures send arg1 1.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class ListSixLoadTask implements Runnable {
    final ListSixRetryListener retryListener;

    ListSixLoadTask(ListSixRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        // Differs from ListSevenLoadTask only in nextPage6. defaultRankPeriod, passed last, is
        // what ResultHandler reads to send the result to the week grid.
        String result = ApiClient.request("http://apitest.themestore.example/themes/default/index", retryListener.handler.theme.listType, null,
                AppConfig.clientId, AppConfig.clientKey, retryListener.handler.theme.nextPage6, 15, 50054, retryListener.handler.theme.classId,
                retryListener.handler.theme.sortOrder, retryListener.handler.theme.refreshCount, retryListener.handler.theme.defaultRankPeriod);
        // With no reply the page counter stays, so the next try asks for the same page.
        if (result == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 4;
            retryListener.handler.theme.handler.sendMessage(message);
            return;
        }
        // Increments before parsing, so a reply that fails to parse still advances.
        retryListener.handler.theme.nextPage6++;
        ObjectMapper jm = new ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourceList = jm.readValue(result, ResourceList.class);
            if (resourceList != null) {
                // The reply's total field, not the size of the page appended below.
                retryListener.handler.theme.loadedCount6 = resourceList.total;
                // Appended on the UI thread to the list the week grid's adapter wraps; the
                // handler notifies it afterwards.
                retryListener.handler.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < resourceList.list.size(); i++) {
                            retryListener.handler.theme.resourceList6.add((Resource) resourceList.list.get(i));
                        }
                    }
                });
                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 4;
            // Queued behind the append post, so resourceList6 is already filled when ResultHandler
            // reacts.
            retryListener.handler.theme.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 4;
            retryListener.handler.theme.handler.sendMessage(message);
        }
    }
}

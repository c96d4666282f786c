/*
 * Loads one page of the third-page list into resourceList3 on a worker thread. The reply is parsed
 * with Jackson; its items are posted to the UI thread for appending, and then a message with arg2
 * 3 follows. ResultHandler shows it on the week grid when rankPeriod is "week", or shows a retry
 * bar on arg1 1.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class ListThreeLoadTask implements Runnable {
    final ListThreeRetryListener retryListener;

    ListThreeLoadTask(ListThreeRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        // Same request as ListFourLoadTask and ListFiveLoadTask apart from nextPage3; rankPeriod
        // goes last.
        String result = ApiClient.request("http://apitest.themestore.example/themes/default/index", retryListener.handler.theme.listType, null,
                AppConfig.clientId, AppConfig.clientKey, retryListener.handler.theme.nextPage3, 15, 50054, retryListener.handler.theme.classId,
                retryListener.handler.theme.sortOrder, retryListener.handler.theme.refreshCount, retryListener.handler.theme.rankPeriod);
        // A missing reply is a failure that leaves nextPage3 alone, so a retry asks for the same
        // page.
        if (result == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 3;
            retryListener.handler.theme.handler.sendMessage(message);
            return;
        }
        // Advanced before parsing, so a reply that fails to parse still moves the page on.
        retryListener.handler.theme.nextPage3++;
        ObjectMapper jm = new ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourceList = jm.readValue(result, ResourceList.class);
            if (resourceList != null) {
                // Taken from the reply's total field, not counted from the items.
                retryListener.handler.theme.loadedCount3 = resourceList.total;
                // Appended on the UI thread to the list the week grid's adapter wraps; the
                // handler notifies it afterwards.
                retryListener.handler.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < resourceList.list.size(); i++) {
                            retryListener.handler.theme.resourceList3.add((Resource) resourceList.list.get(i));
                        }
                    }
                });
                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 3;
            // Sent after the post on the same handler, so the append has run first.
            retryListener.handler.theme.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 3;
            retryListener.handler.theme.handler.sendMessage(message);
        }
    }
}

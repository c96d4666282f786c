/*
 * Loads one page of the second-page list into resourceList2 on a worker thread. Items from the
 * Jackson-parsed reply are posted for appending on the UI thread, then a message with arg2 2 tells
 * ResultHandler to attach or refresh secondPageGrid (arg1 2) or show its retry bar (arg1 1).
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class ListTwoLoadTask implements Runnable {
    final ListTwoRetryListener retryListener;

    ListTwoLoadTask(ListTwoRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        // The request matches ListOneLoadTask, totalSortKey included, except for the page counter
        // nextPage2.
        String result = ApiClient.request("http://apitest.themestore.example/themes/default/index", retryListener.handler.theme.listType, null,
                AppConfig.clientId, AppConfig.clientKey, retryListener.handler.theme.nextPage2, 15, 50054, retryListener.handler.theme.classId,
                retryListener.handler.theme.sortOrder, retryListener.handler.theme.refreshCount, retryListener.handler.theme.totalSortKey);
        // Without a reply nothing advances, and the failure is reported for list 2.
        if (result == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 2;
            retryListener.handler.theme.handler.sendMessage(message);
            return;
        }
        // Incremented before parsing, so a reply that fails to parse still moves the page forward.
        retryListener.handler.theme.nextPage2++;
        ObjectMapper jm = new ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourceList = jm.readValue(result, ResourceList.class);
            if (resourceList != null) {
                // The reply's total field, not this page's item count.
                retryListener.handler.theme.loadedCount2 = resourceList.total;
                // Appended on the UI thread to the same list the grid's adapter wraps; the
                // handler notifies it afterwards.
                final ResourceList loaded = resourceList;
                retryListener.handler.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < loaded.list.size(); i++) {
                            retryListener.handler.theme.resourceList2.add((Resource) loaded.list.get(i));
                        }
                    }
                });
                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 2;
            // Queued after the append post, so resourceList2 is filled before the success branch
            // runs.
            retryListener.handler.theme.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 2;
            retryListener.handler.theme.handler.sendMessage(message);
        }
    }
}

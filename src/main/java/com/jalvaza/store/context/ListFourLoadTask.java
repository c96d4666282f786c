/*
 * Loads one page into resourceList4 on a worker thread and hands the outcome to ResultHandler. The
 * reply is parsed with Jackson into a ResourceList. On success its items are appended through a
 * posted runnable, and a message with arg1 2 follows; on any failure arg1 is 1. arg2 is always 3,
 * the code ResultHandler uses for the third page.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class ListFourLoadTask implements Runnable {
    final ListFourRetryListener retryListener;

    ListFourLoadTask(ListFourRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        // The request matches ListThreeLoadTask and ListFiveLoadTask except for the page counter,
        // nextPage4. rankPeriod is passed last and is read again by ResultHandler to pick the
        // grid, so the result lands on the month grid only while rankPeriod is "month".
        String result = ApiClient.request("http://apitest.themestore.example/themes/default/index", retryListener.handler.theme.listType, null,
                AppConfig.clientId, AppConfig.clientKey, retryListener.handler.theme.nextPage4, 15, 50054, retryListener.handler.theme.classId,
                retryListener.handler.theme.sortOrder, retryListener.handler.theme.refreshCount, retryListener.handler.theme.rankPeriod);
        // No reply at all counts as a failure; nextPage4 stays put, so a retry requests the same
        // page.
        if (result == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 3;
            retryListener.handler.theme.handler.sendMessage(message);
            return;
        }
        // Incremented before parsing, so even a reply that throws below has already advanced the
        // page.
        retryListener.handler.theme.nextPage4++;
        ObjectMapper jm = new ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourceList = jm.readValue(result, ResourceList.class);
            if (resourceList != null) {
                // Set from the reply's total, not from the number of items in this page.
                retryListener.handler.theme.loadedCount4 = resourceList.total;
                // Appended on the UI thread, through the handler and ahead of the result message,
                // to the list the month grid's adapter wraps; the handler notifies it afterwards.
                final ResourceList loaded = resourceList;
                retryListener.handler.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < loaded.list.size(); i++) {
                            retryListener.handler.theme.resourceList4.add((Resource) loaded.list.get(i));
                        }
                    }
                });
                message.arg1 = 2;
            } else {
                // A reply that parses to null is reported as a failure, but nextPage4 has already
                // been advanced.
                message.arg1 = 1;
            }
            message.arg2 = 3;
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

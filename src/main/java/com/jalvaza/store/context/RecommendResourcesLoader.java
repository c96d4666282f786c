/*
 * Loads the first page of the recommended list for tab index 1 and fills resourceList2. It runs on
 * a thread started by ClassItemClickListener, which supplies the theme it reads from and writes
 * to. The request and parse are done here, and the list additions are posted to the theme's
 * handler. A status message then follows, with arg1 2 for success or 1 for failure, and arg2 2.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class RecommendResourcesLoader implements Runnable {
    final ClassItemClickListener owner;

    RecommendResourcesLoader(ClassItemClickListener listener) {
        owner = listener;
    }

    public void run() {
        // Reset to 1 because this loader always rebuilds the list from its first page.
        owner.theme.nextPage2 = 1;
        // Like the newest list, this request sends totalSortKey as its last argument.
        String s = ApiClient.request("http://apitest.store.example/themes/default/index",
                owner.theme.listType, null, AppConfig.appKey, AppConfig.appSecret, owner.theme.nextPage2, 15,
                50054, owner.theme.classId, owner.theme.sortOrder, owner.theme.refreshCount, owner.theme.totalSortKey);
        // A null response reports failure for tab group 2 without advancing the counter.
        if (s == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 2;
            owner.theme.handler.sendMessage(message);
            return;
        }
        DeskTheme deskTheme = owner.theme;
        // Advanced from 1 to 2 after any response, before parsing.
        deskTheme.nextPage2 = deskTheme.nextPage2 + 1;
        com.fasterxml.jackson.databind.ObjectMapper jsonmapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourcelist = (ResourceList)jsonmapper.readValue(s, ResourceList.class);
            if (resourcelist != null) {
                // Stores the server's total on the theme from this worker thread.
                owner.theme.loadedCount2 = resourcelist.total;
                // The task only appends items, with no package map update, and is queued ahead of
                // the status message.
                owner.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < resourcelist.list.size(); i++) {
                            owner.theme.resourceList2.add((Resource)resourcelist.list.get(i));
                        }
                    }
                });

                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 2;
            owner.theme.handler.sendMessage(message);
        } catch(Exception e) {
            // A parse failure is printed and reported as arg1 1 for tab group 2.
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 2;
            owner.theme.handler.sendMessage(message);
        }
    }
}

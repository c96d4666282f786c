/*
 * Loads the first page of the newest list for tab index 0 and fills resourceList1.
 * ClassItemClickListener starts it on a new thread, and it reads its parameters from the theme
 * reached through that listener. After the blocking request and the parse, it posts the item
 * additions to the theme's handler. It then reports arg1 2 on success or 1 on failure, with arg2
 * 1.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class NewResourcesLoader implements Runnable {
    final ClassItemClickListener owner;

    NewResourcesLoader(ClassItemClickListener listener) {
        owner = listener;
    }

    public void run() {
        // The counter restarts at 1 so the new class is listed from its first page.
        owner.theme.nextPage1 = 1;
        // This request passes totalSortKey where the ranking loaders pass a rank period.
        String s = ApiClient.request("http://apitest.store.example/themes/default/index",
                owner.theme.listType, null, AppConfig.appKey, AppConfig.appSecret, owner.theme.nextPage1, 15,
                50054, owner.theme.classId, owner.theme.sortOrder, owner.theme.refreshCount, owner.theme.totalSortKey);
        // A null response sends failure for tab group 1 and leaves the counter at 1.
        if (s == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 1;
            owner.theme.handler.sendMessage(message);
            return;
        }
        DeskTheme deskTheme = owner.theme;
        // Moves to 2 after any response, even if parsing then fails.
        deskTheme.nextPage1 = deskTheme.nextPage1 + 1;
        com.fasterxml.jackson.databind.ObjectMapper jsonmapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourcelist = (ResourceList)jsonmapper.readValue(s, ResourceList.class);
            if (resourcelist != null) {
                // The server's total is kept on the theme, written from this thread.
                owner.theme.loadedCount1 = resourcelist.total;
                // Unlike the download loaders, this task only appends to the list and records
                // nothing in AppConfig.packageResourceIds. It is queued before the status message,
                // so it runs first.
                owner.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < resourcelist.list.size(); i++) {
                            owner.theme.resourceList1.add((Resource)resourcelist.list.get(i));
                        }
                    }
                });

                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 1;
            owner.theme.handler.sendMessage(message);
        } catch(Exception e) {
            // Any mapping error is printed and reported as failure for tab group 1.
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 1;
            owner.theme.handler.sendMessage(message);
        }
    }
}

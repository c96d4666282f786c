/*
 * Loads the first page of the download-sorted list for tab index 2 when rankPeriod is week, and
 * fills resourceList3. It runs on a thread started by ClassItemClickListener and reaches the
 * shared theme through it. The blocking request and the parse happen here, while the list
 * additions are posted to the theme's handler. A status message follows, with arg1 2 on success or
 * 1 on failure, and arg2 3.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class DownsWeekLoader implements Runnable {
    final ClassItemClickListener owner;

    DownsWeekLoader(ClassItemClickListener listener) {
        owner = listener;
    }

    public void run() {
        // Set to 1 so the request always asks for the first page after a class change.
        owner.theme.nextPage3 = 1;
        // Passes rankPeriod, which the click listener matched against week before starting this
        // loader.
        String s = ApiClient.request("http://apitest.store.example/themes/default/index", owner.theme.listType,
                null, AppConfig.appKey, AppConfig.appSecret, owner.theme.nextPage3, 15, 50054,
                owner.theme.classId, owner.theme.sortOrder, owner.theme.refreshCount, owner.theme.rankPeriod);
        // A null response is reported as failure with the counter still at 1.
        if (s == null) {
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 3;
            owner.theme.handler.sendMessage(message);
            return;
        }
        DeskTheme deskTheme = owner.theme;
        // Advanced from 1 to 2 after any response, whether or not the parse below succeeds.
        deskTheme.nextPage3 = deskTheme.nextPage3 + 1;
        com.fasterxml.jackson.databind.ObjectMapper jsonmapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            Message message = new Message();
            ResourceList resourcelist = (ResourceList)jsonmapper.readValue(s, ResourceList.class);
            if (resourcelist != null) {
                // Stores the server's total from this background thread.
                owner.theme.loadedCount3 = resourcelist.total;
                // The list changes are posted so they run on the handler's thread, before the
                // status message queued after them.
                owner.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int i = 0;
                        do {
                            if (i >= resourcelist.list.size()) {
                                break;
                            }
                            owner.theme.resourceList3.add((Resource)resourcelist.list.get(i));
                            // Each package name is also mapped to its resource id in the shared
                            // map.
                            AppConfig.packageResourceIds.put(((Resource)resourcelist.list.get(i)).getPackageName(), ((Resource)resourcelist.list.get(i)).resourceId);
                            i++;
                        } while (true);
                    }
                });
                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 3;
            owner.theme.handler.sendMessage(message);
        } catch(Exception e) {
            // Exceptions while mapping lead to the same arg1 1 status as a missing response.
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 3;
            owner.theme.handler.sendMessage(message);
        }
    }
}

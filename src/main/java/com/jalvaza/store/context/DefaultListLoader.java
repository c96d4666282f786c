/*
 * Fetches the page of resourceList8 that nextPage8 points to and appends it, reporting through the
 * theme's handler with arg2 4. Unlike the first-page loaders it leaves the counter where it is
 * rather than resetting it, and it does not update loadedCount8. A null response is not tested on
 * its own: it fails inside the try and is reported like a parse error.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;

class DefaultListLoader implements Runnable {
    final ThirdPageScrollListener host;

    DefaultListLoader(ThirdPageScrollListener listener) {
        host = listener;
    }

    public void run() {
        // The request uses the current nextPage8 and the theme's defaultRankPeriod, and blocks on
        // this worker thread.
        String s = ApiClient.request("http://apitest.store.example/themes/default/index", host.theme.listType, null,
                AppConfig.appKey, AppConfig.appSecret, host.theme.nextPage8, 15, 50054,
                host.theme.classId, host.theme.sortOrder, host.theme.refreshCount, host.theme.defaultRankPeriod);
        DeskTheme deskTheme = host.theme;
        // Advanced whatever the outcome, for example from 2 to 3, so the next call asks for the
        // following page.
        deskTheme.nextPage8 = deskTheme.nextPage8 + 1;
        com.fasterxml.jackson.databind.ObjectMapper jsonmapper = new com.fasterxml.jackson.databind.ObjectMapper();
        try {
            // arg1: 2 when the list was parsed, 1 on failure; arg2: the tab group to refresh
            Message message = new Message();
            ResourceList resourcelist = (ResourceList)jsonmapper.readValue(s, ResourceList.class);
            if (resourcelist != null) {
                // Additions run on the handler's thread, queued ahead of the status message sent
                // below.
                host.theme.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < resourcelist.list.size(); i++) {
                            host.theme.resourceList8.add((Resource)resourcelist.list.get(i));
                            // Each package name is also mapped to its resource id for later
                            // lookups.
                            AppConfig.packageResourceIds.put(((Resource)resourcelist.list.get(i)).getPackageName(), ((Resource)resourcelist.list.get(i)).resourceId);
                        }
                    }
                });

                message.arg1 = 2;
            } else {
                message.arg1 = 1;
            }
            message.arg2 = 4;
            host.theme.handler.sendMessage(message);
        } catch(Exception e) {
            // Any failure, including a missing response, sends arg1 1 for tab group 4.
            e.printStackTrace();
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = 4;
            host.theme.handler.sendMessage(message);
        }
    }
}

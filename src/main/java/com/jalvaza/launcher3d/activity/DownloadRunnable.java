/*
 * Runs on the UI thread and starts the launcher's download service for the URL that
 * DownloadClickListener got from the server, saving the file under a fixed APK name.
 */
package com.jalvaza.launcher3d.activity;

import android.content.Intent;

import com.jalvaza.launcher3d.Launcher;

class DownloadRunnable implements Runnable {

        final DownloadClickListener owner;
        private final String fileUrl;

        DownloadRunnable(DownloadClickListener owner, String fileUrl) {
            this.owner = owner;
            this.fileUrl = fileUrl;
        }

        @Override
        public void run() {
            Intent downloader = Launcher.getInstance().createDownloadIntent(fileUrl, "3G导航.apk");
            Launcher.getInstance().startService(downloader);
        }
    }

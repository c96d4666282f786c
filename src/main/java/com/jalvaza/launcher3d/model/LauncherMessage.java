package com.jalvaza.launcher3d.model;

/**
 * The object of the launcher handler's message 12585, the id of the download notification: the
 * download that the notification offers.
 */
public class LauncherMessage extends DownloadInfo {
}

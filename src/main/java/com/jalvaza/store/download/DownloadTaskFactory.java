/*
 * Builds a DownloadTask and its DownloadNotification from one Resource. resourceId serves both as
 * the notification id and as the task id, alongside the resource's URL, name and classOne and the
 * caller's flag.
 */
package com.jalvaza.store.download;

import android.content.Context;

import com.jalvaza.store.model.Resource;

public class DownloadTaskFactory
{
  /**
   * This overload adds progress and update broadcast actions; the other leaves both null, so only
   * completeAction is broadcast.
   */
  public static DownloadTask createTask(Context context, Resource resource, String progressAction, String updateAction, String completeAction, boolean flag)
  {
    DownloadNotification notification = new DownloadNotification(context, resource.resourceName, resource.resourceId, resource, progressAction, updateAction, completeAction);
    return new DownloadTask(notification, resource.downloadUrl, resource.resourceName, resource.resourceId, resource.classOne, flag);
  }
  
  public static DownloadTask createTask(Context context, Resource resource, String completeAction, boolean flag)
  {
    DownloadNotification notification = new DownloadNotification(context, resource.resourceName, resource.resourceId, resource, completeAction);
    return new DownloadTask(notification, resource.downloadUrl, resource.resourceName, resource.resourceId, resource.classOne, flag);
  }
}

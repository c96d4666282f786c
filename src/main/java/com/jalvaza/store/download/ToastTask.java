/*
 * Runs on the UI thread to report a download result passed in from onStatusChanged. Codes 0 to 3
 * each show a long toast with their own string. Code 4 broadcasts a cancel action with the
 * resource id, removes the entry from downloadingResources and shows the cancel toast. Any other
 * code does nothing.
 */
package com.jalvaza.store.download;

import android.content.Intent;
import android.widget.Toast;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;

class ToastTask
  implements Runnable
{
  final DownloadNotification notifier;
  private final int resultCode;
  
  ToastTask(DownloadNotification notifier, int resultCode)
  {
    this.notifier = notifier;
    this.resultCode = resultCode;
  }
  
  @Override
  public void run()
  {
	  if(this.resultCode == 0) {
		  Toast.makeText(this.notifier.context, this.notifier.context.getString(R.string.network_repeat), Toast.LENGTH_LONG).show();
	  } else if(this.resultCode == 1) {
		  Toast.makeText(this.notifier.context, this.notifier.context.getString(R.string.resource_download_done), Toast.LENGTH_LONG).show();
	  } else if(this.resultCode == 2) {
		  Toast.makeText(this.notifier.context, this.notifier.context.getString(R.string.resource_download_failed), Toast.LENGTH_LONG).show();
	  } else if(this.resultCode == 3) {
		  Toast.makeText(this.notifier.context, this.notifier.context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
	  } else if(this.resultCode == 4) {
		  Intent cancelDownload=new Intent();
		  // Receivers find the cancelled item through this action string and the resourceId extra.
		  cancelDownload.setAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
		  cancelDownload.putExtra("resourceId", this.notifier.resource.getResourceId());
		  this.notifier.context.sendBroadcast(cancelDownload);
		  
		  // The key used here is notificationId; DownloadTaskFactory passes resourceId as that id,
		  // so for its tasks this is the resource's own entry.
		  if(AppConfig.downloadingResources.containsKey(this.notifier.notificationId)){
			  AppConfig.downloadingResources.remove(Integer.valueOf(this.notifier.notificationId));
		  }
		  Toast.makeText(this.notifier.context, this.notifier.context.getString(R.string.resource_cancel), Toast.LENGTH_LONG).show();
	  }
  }
}

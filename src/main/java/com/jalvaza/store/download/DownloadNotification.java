/*
 * Implements DownloadListener to mirror one download in a status bar notification and in
 * broadcasts. onProgress creates the notification and notificationManager fields, which
 * onProgressFile, onStatusChanged and showInstallNotification then reuse, so it has to run first.
 * ProgressUpdateTask and ToastTask read the package-private fields on the UI thread through
 * runOnUiThread, so context must be an Activity. onStartInstall records the finished resource in
 * the database and the AppConfig maps, broadcasts completeAction, and starts the install intent.
 */
package com.jalvaza.store.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.database.ResourceDao;
import com.jalvaza.store.model.Resource;

import java.io.File;
import java.lang.reflect.Method;

public class DownloadNotification implements DownloadListener {
	int notificationId;
	NotificationManager notificationManager;
	Notification notification;
	Context context;
	String appName;
	String updateAction;
	/**
	 * Set by showInstallNotification; onProgress puts it into its broadcast intent as the complete
	 * extra.
	 */
	private boolean completed = false;
	private String completeAction;
	private String progressAction;
	Resource resource;

	/**
	 * Leaves progressAction and updateAction null, so only the completion broadcast is ever sent.
	 */
	public DownloadNotification(Context context, String name,
			int notificationId,Resource resource, String completeAction) {
		this.context = context;
		this.appName = name;
		this.notificationId = notificationId;
		this.resource=resource;
		this.completeAction = completeAction;
	}

	public DownloadNotification(Context context, String name,
			int notificationId,Resource resource, String progressAction,String updateAction,
			String completeAction) {
		this.context = context;
		this.appName = name;
		this.notificationId = notificationId;
		this.resource=resource;
		this.progressAction = progressAction;
		this.updateAction=updateAction;
		this.completeAction = completeAction;
	}

	/**
	 * For example, truncateName("LongThemeName", 10) gives "LongThemeN..."; a null name, or one no
	 * longer than length, comes back unchanged.
	 */
	String truncateName(String name, int length) {
		String result = name;
		if (name != null && name.length() > length) {
			result = name.substring(0, length) + "...";
		}
		return result;
	}
	
	/**
	 * Calls the collapse method of the statusbar system service by reflection. Any failure, such
	 * as a missing method, is caught and printed, so callers carry on.
	 */
	public static void collapseStatusBar(Context context) {

		try {

			Object statusBarManager = context.getSystemService("statusbar");

			if (statusBarManager != null) {

				Method collapse = statusBarManager.getClass().getMethod(
						"collapse");

				collapse.invoke(statusBarManager);

			}

		} catch (Exception exception) {

			exception.printStackTrace();

		}
	}
	
	@Override
	public void onProgress(int progress) {
		// Each call builds a new Notification and RemoteViews and replaces the fields that
		// ProgressUpdateTask and showInstallNotification later reuse.
		notificationManager = (NotificationManager) context
				.getSystemService("notification");
		notification = new Notification(R.drawable.download_icon,
				context.getString(R.string.resource_downloading), System.currentTimeMillis());
		notification.contentView = new RemoteViews(LauncherApplication.getInstance()
				.getPackageName(), R.layout.download_progress);
		notification.contentView.setProgressBar(
				R.id.download_progress_progressbar, 100, progress, false);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("dwnId", notificationId);
		intent.putExtras(bundle);
		intent.putExtra("complete", completed);
		intent.setAction("com.jalvaza.download.broadcast11");
		// notificationId also serves as the request code, so FLAG_UPDATE_CURRENT replaces only
		// this download's pending broadcast.
		notification.contentIntent = PendingIntent.getBroadcast(
				LauncherApplication.getInstance(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.contentView.setTextViewText(R.id.download_progress_appname,
				"" + appName + ":" + progress + "%");

		notificationManager.notify(notificationId, notification);

		if (progressAction != null) {
			Intent progressIntent = new Intent();
			progressIntent.setAction(progressAction);
			progressIntent.putExtra("resourceId", resource.resourceId);
			progressIntent.putExtra("packageName", resource.packageName);
			progressIntent.putExtra("progress", progress);
			context.sendBroadcast(progressIntent);
		}
		
	}

	@Override
	public void onStatusChanged(int resultCode, int percent) {

		// Cancels only when onProgress has already created a notification and percent is 0.
		if (notification != null && percent == 0) {
			notificationManager.cancel(notificationId);
		}

		((Activity) context).runOnUiThread(new ToastTask(this, resultCode));

	}

	/**
	 * The file is ignored. Because of the Activity cast, a context that is not an Activity throws
	 * ClassCastException.
	 */
	@Override
	public void onProgressFile(int progress, File downloadedFile) {
		((Activity) context).runOnUiThread(new ProgressUpdateTask(this,
				progress));
	}

	@Override
	public void onStartInstall(Intent install) {
		// The database row and the archive entry are stored, and the resource leaves the
		// downloading maps, before listeners receive completeAction.
		new ResourceDao().insertIfAbsent(context, resource);
		AppConfig.archivePackages.put(resource.packageName, resource.resourceName + ".apk");
		resource.status=2;
		AppConfig.downloadingResources.remove(Integer.valueOf(resource.resourceId));
		AppConfig.downloadTasks.remove(Integer.valueOf(notificationId));
		
		if(completeAction!=null){
			Intent intent=new Intent();
			intent.setAction(completeAction);
			intent.putExtra("resourceId", resource.resourceId);
			intent.putExtra("packageName", resource.packageName);
			intent.putExtra("resourceName", resource.resourceName);
			intent.putExtra("progress",100);
			context.sendBroadcast(intent);
		}
		// The notification is switched to the install intent before startActivity, so tapping it
		// later reopens the same installer.
		collapseStatusBar(context);
		showInstallNotification(install);
		context.startActivity(install);
	}

	public void showInstallNotification(Intent install) {
		// Once this is set, later onProgress intents carry complete=true.
		completed = true;
		notification.contentIntent = PendingIntent.getActivity(context,
				notificationId, install, PendingIntent.FLAG_UPDATE_CURRENT);
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The title is the app name plus ".apk(" plus the done string plus ")"; tapping it fires
		// the install intent set above.
		notification.setLatestEventInfo(context, "" + appName
				+ ".apk("+context.getString(R.string.done)+")", context
				.getString(R.string.resource_click_install), notification.contentIntent);
		notificationManager.notify(notificationId, notification);
	}

}

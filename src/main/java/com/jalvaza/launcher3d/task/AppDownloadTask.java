/*
 * Drives the download dialog for one app. run builds a LoadingDialog and posts a binder to the UI
 * thread to wire its buttons and show it. It then submits AppInfoFetchTask, which fills apkUrl and
 * the dialog text from the server. The helper classes reach back into these package-private
 * fields, so card must be assigned before the fetch is submitted.
 */
package com.jalvaza.launcher3d.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.config.LoadingDialog;

import java.util.concurrent.Future;

public class AppDownloadTask implements BackgroundTask {

	/**
	 * Null until the fetch succeeds; while it is null, both download listeners show a "not ready"
	 * toast instead of downloading.
	 */
	String apkUrl;

	Runnable fetchTask;

	Launcher launcher;

	LoadingDialog card;

	String packageName;
	
	String appName;
	
	SharedPreferences preferences;
	long mode = 0;
	public AppDownloadTask(String packName , String appName){
		fetchTask = new AppInfoFetchTask(this);
		this.packageName = packName;
		this.appName = appName;
		launcher = Launcher.getInstance();
		preferences = launcher.getSharedPreferences("launcher_settings" , Context.MODE_PRIVATE);
		
	}

	public AppDownloadTask(String packName , String appName,long mode){
		fetchTask = new AppInfoFetchTask(this);
		this.packageName = packName;
		this.appName = appName;
		launcher = Launcher.getInstance();
		this.mode = mode;
		preferences = launcher.getSharedPreferences("launcher_settings" , Context.MODE_PRIVATE);
		
	}

	@Override
	public void run() {

		try {

			// -101 selects the card-style dialog and BindCardTask; any other mode, including the
			// default 0, uses the plain dialog with the network-checking BindViewTask.
			if (mode == -101L) {
				card = new LoadingDialog(launcher, mode);
				launcher.runOnUiThread(new BindCardTask(this));
			} else {
				card = new LoadingDialog(Launcher.getInstance());
				launcher.runOnUiThread(new BindViewTask(this));
			}

			Future future = launcher.getTaskQueue().submitCached(fetchTask);

			System.out.println("future-->" + future.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

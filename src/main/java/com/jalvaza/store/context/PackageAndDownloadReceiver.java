/*
 * Keeps the detail screen's apply button, progress area and notifications in step with system
 * package broadcasts and the app's own download broadcasts, matched by action string. Package
 * events look up resources by package name through ResourceDao and compare their ids with the
 * Integer tag on the apply button. Download events compare the resourceId extra with that tag or
 * with the shown resource. Follow-up clicks go to listeners that hold this receiver so they can
 * reach the screen.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.database.ResourceDao;
import com.jalvaza.store.model.Resource;

import java.util.List;

class PackageAndDownloadReceiver extends BroadcastReceiver {

	final ResourceDetail detail;
	
	PackageAndDownloadReceiver(ResourceDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// 安装完成后，记录新添加的包名
			String packageName = intent.getDataString().substring(8);
			// The package name was taken by cutting off the eight-character scheme prefix; for
			// example, data "package:com.example.app" yields "com.example.app".
			AppConfig.installedPackages.add(packageName);
			ResourceDao resourceDao = new ResourceDao();
			List<Resource> list = resourceDao.queryByPackage(context, packageName);
			// A null or empty result skips straight to the packageResourceIds check below.
			if (list != null && list.size() != 0) {
				for (int i=0; i<list.size(); i++) {
					// 寻找对应版本中的tag，找到之后取消通知
					if ((Integer)detail.applyButton.getTag() == list.get(i).resourceId) {
						detail.notificationManager.cancel(list.get(i).resourceId);
						// 资源更新状态
						detail.applyButton.setTextColor(Color.rgb(120, 120, 120));
						detail.applyButton.setText(R.string.resource_detail_updated);
						detail.applyButton.setEnabled(false);
					}
				}
			}
			// Without any package-to-id mapping there is nothing more to do for an install.
			if (AppConfig.packageResourceIds == null || AppConfig.packageResourceIds.isEmpty())
				return;
			// 通知更新状态
			if (AppConfig.packageResourceIds.containsKey(packageName)) {
				// The tag and the mapped value are compared by their string forms, so tag 42
				// matches a mapped value of any type whose toString gives "42".
				if (((Integer)detail.applyButton.getTag()).toString().equals(AppConfig.packageResourceIds.get(packageName).toString())) {
					// 安装成功，则取消该应用对应的通知
					detail.notificationManager.cancel(detail.resource.resourceId);
					// 资源更新状态
					detail.applyButton.setTextColor(Color.rgb(120, 120, 120));
					detail.applyButton.setText(R.string.resource_detail_updated);
					detail.applyButton.setEnabled(false);
				}
			}
		}
		// 卸载应用以后，从本地列表中删除该packageName
		else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			String packageName = intent.getDataString().substring(8);
			// On removal the shown resource's notification is cancelled, whichever package was
			// removed.
			detail.notificationManager.cancel(detail.resource.resourceId);
			if (AppConfig.installedPackages.contains(packageName)) {
				AppConfig.installedPackages.remove(packageName);
			}
			ResourceDao resourceDao = new ResourceDao();
			List<Resource> list = resourceDao.queryByPackage(context, packageName);
			if (list != null && list.size() != 0) {
				for (int i=0; i<list.size(); i++) {
					// 寻找对应版本中的tag
					if ((Integer)detail.applyButton.getTag() == list.get(i).resourceId) {
						detail.applyButton.setTextColor(detail.getResources().getColor(R.color.black_deeper));
						detail.applyButton.setText(R.string.resource_detail_apply);
						detail.applyButton.setEnabled(true);
						// The install listener keeps the whole result list and the index i, so a
						// later click installs that entry's APK.
						detail.applyButton.setOnClickListener(new InstallResourceClickListener(this, list, i, context));
					}
				}
			}
		} else if (intent.getAction().equals("con.jalvaza.launcher.action.DOWNLOAD_THEME")) {
			int resourceId = intent.getIntExtra("resourceId", 0);
			final String resourceName = intent.getStringExtra("resourceName");
			try {
				if (((Integer)detail.applyButton.getTag()) == resourceId) {
					detail.applyButton.setVisibility(0);
					detail.bottomLayout.setVisibility(8);
					detail.applyButton.setTextColor(detail.getResources().getColor(R.color.black_deeper));
					detail.applyButton.setEnabled(true);
					detail.applyButton.setText(R.string.resource_detail_apply);
					detail.applyButton.setOnClickListener(new InstallNamedClickListener(this, resourceName, context));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME")) {
			int resourceId = intent.getIntExtra("resourceId", 0);
			// Only a download started by a listener, which registered the id in
			// downloadingResources, is rolled back here.
			if (AppConfig.downloadingResources.containsKey(resourceId)) {
				AppConfig.downloadingResources.remove(Integer.valueOf(resourceId));
				detail.applyButton.setVisibility(0);
				detail.bottomLayout.setVisibility(8);
				try {
						detail.applyButton.setTextColor(detail.getResources().getColor(R.color.black_deeper));
						detail.applyButton.setEnabled(true);
						// Only a price of exactly "0.00" gets the download text and a fresh start
						// listener; any other price leaves the button enabled but keeps its
						// earlier text and listener.
						if (detail.resource.price.equals("0.00")) {
							detail.applyButton.setText(R.string.resource_detail_download);
							detail.applyButton.setOnClickListener(new DownloadStartClickListener(this, context));
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (intent.getAction().equals(
				"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME")) {
			int resourceId = intent.getIntExtra("resourceId", 0);
			// Progress is applied only to the resource on screen, and a null resource means the
			// broadcast is ignored.
			if (detail.resource != null && resourceId == detail.resource.resourceId) {
				int progress = intent.getIntExtra("progress",0);
				detail.progressBar.setProgress(progress);
				detail.titleText.setText(progress + "%");
				// Once the task has left downloadTasks, the bar and the text are forced back to
				// 0%; for example, a progress of 37 first shows "37%" and then "0%".
				if (!AppConfig.downloadTasks.containsKey(resourceId)) {
					detail.progressBar.setProgress(0);
					detail.titleText.setText(0+"%");
				}
			}
		} else if (intent.getAction().equals("com.jalvaza.download.broadcast")) {
			boolean complete = intent.getBooleanExtra("complete", false);
			if (complete) {
				return; 
			} else {
				int dwnId = intent.getExtras().getInt("dwnId");
				// The pause or start icon mirrors whether the task registered under dwnId is
				// running; an unknown dwnId changes nothing.
				if (AppConfig.downloadTasks.get(dwnId) != null) {					
					if (AppConfig.downloadTasks.get(dwnId).isRunning()) {
						detail.prevButton.setImageResource(R.drawable.bt_pause);
					} else {
						detail.prevButton.setImageResource(R.drawable.bt_start);
					}
				} 
			}
		}
	}
}

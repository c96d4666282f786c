/*
 * UI-thread step posted by AppInfoFetchTask. It fills the download dialog with the app name, size,
 * version, icon and summary, and reveals the description. After a failed fetch it arrives with
 * empty size and version and the network-unavailable text.
 */
package com.jalvaza.launcher3d.task;

import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.resources.ThemeResources;

class ShowAppInfoTask implements Runnable {
	
	private final String fileSize;

	private final String version;

	private final String summary;
	final AppInfoFetchTask owner;
	
	ShowAppInfoTask(AppInfoFetchTask appInfoFetchTask, String fileSize,
			String version, String summary) {
		owner = appInfoFetchTask;
		this.fileSize = fileSize;
		this.version = version;
		this.summary = summary;
	}

	@Override
	public void run() {
		// Uses the same icon key rule as the binders: dots become underscores, then lower-case.
		Drawable drawable = ThemeResources.getDrawable(owner.owner.packageName.replace(".", "_").toLowerCase());
		
		owner.owner.card.setAppInfo(owner.owner.appName, fileSize, version, drawable, summary);
		
		owner.owner.card.showDescription();
	}
}

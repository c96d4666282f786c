/*
 * Plain-mode binder run on the UI thread; it checks connectivity once and picks button handlers
 * and text to match.
 */
package com.jalvaza.launcher3d.task;

import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.net.NetworkChecker;
import com.jalvaza.launcher3d.resources.ThemeResources;

class BindViewTask implements Runnable {

	final AppDownloadTask owner;

	BindViewTask(AppDownloadTask appDownloadTask) {
		owner = appDownloadTask;
	}

	@Override
	public void run() {

		boolean isNetworkAvailble = NetworkChecker.getInstance().isNetworkAvailable();

		// Offline, both buttons only dismiss the dialog, and the description shows the
		// network-unavailable text at once. A ShowAppInfoTask from the already-submitted fetch may
		// later replace this text.
		if (!isNetworkAvailble) {

			String name = owner.packageName.replace(".", "_").toLowerCase();
			System.out.println("name=" + name);

			Drawable drawable = ThemeResources.getDrawable(name);

			owner.card.getNegativeButton().setOnClickListener(new DismissClickListener(this));

			owner.card.getPositiveButton().setOnClickListener(new CancelClickListener(owner));

			owner.card.setAppInfo("", "", "", drawable, owner.launcher.getString(R.string.str_network_unavailble));

			owner.card.showDescription();

			owner.card.show();

		} else {
			owner.card.getNegativeButton().setOnClickListener(new CloseClickListener(this));
			owner.card.getPositiveButton().setOnClickListener(new DownloadIfReadyClickListener(this));

			String name = owner.packageName.replace(".", "_").toLowerCase();
			System.out.println("name=" + name);

			Drawable drawable = ThemeResources.getDrawable(name);

			owner.card.setAppInfo("", "", "", drawable, "");

			owner.card.show();
		}

	}

}

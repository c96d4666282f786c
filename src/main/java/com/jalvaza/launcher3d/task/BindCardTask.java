/*
 * Card-mode binder run on the UI thread. It wires the cancel and download buttons and shows the
 * package icon with blank text, leaving the details to ShowAppInfoTask.
 */
package com.jalvaza.launcher3d.task;

import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.resources.ThemeResources;

class BindCardTask implements Runnable {
	
	final AppDownloadTask owner;

	BindCardTask(AppDownloadTask appDownloadTask) {
		owner = appDownloadTask;
	}

	@Override
	public void run() {
		owner.card.getNegativeButton().setOnClickListener(new CancelClickListener(owner));
		owner.card.getPositiveButton().setOnClickListener(new DownloadClickListener(this));

		// The icon key is the package name with dots turned into underscores and lower-cased, e.g.
		// "com.Foo.Bar" becomes "com_foo_bar".
		String name = owner.packageName.replace(".", "_").toLowerCase();
		System.out.println("name=" + name);

		Drawable drawable = ThemeResources.getDrawable(name);
		owner.card.setAppInfo("", "", "", drawable, "");

		owner.card.show();
	}

}

/*
 * Adds the long-pressed app to the launcher's workspace. It wraps the ResolveInfo in an AppEntry
 * and an ItemInfo2 and gives the item an explicit Intent for the app's activity. It then adds the
 * item to the workspace, requests a redraw, closes the activity and lays out the target screen.
 * Any exception is printed and reported through onAppActionFailed.
 */
package com.jalvaza.launcher3d.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.launcher3d.AppIconCache;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.ItemInfo2;

import java.util.ArrayList;

class AppRemoveDialogListener implements DialogInterface.OnClickListener {
	final AppItemLongClickListener parent;

	private final int position;

	AppRemoveDialogListener(AppItemLongClickListener longClickListener,
			int position) {
		this.parent = longClickListener;

		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			ResolveInfo resolveInfo = parent.resolveInfos
					.get(this.position);
			// addItems takes a list, so the single item is wrapped in one.
			ArrayList<ItemInfo2> appimgws = new ArrayList<ItemInfo2>();
			PackageManager packageManager = parent.activity.getPackageManager();

		
			new LauncherApplication();
			
			LauncherApplication app = LauncherApplication.getInstance();
			AppIconCache aic = new AppIconCache(app);
			AppEntry appEntry = new AppEntry(packageManager, resolveInfo, aic,
					null);
			ItemInfo2 appimgw = new ItemInfo2(appEntry);
			String pkg = resolveInfo.activityInfo.packageName;
			String cls = resolveInfo.activityInfo.name;
			ComponentName componentName = new ComponentName(pkg, cls);

			Intent intent = new Intent();
			intent.setComponent(componentName);
			// The intent names the exact component, so the workspace item can start this activity.
			appimgw.intent=intent;
			appimgws.add(appimgw);
			Launcher.getInstance().getWorkspace().addItems(appimgws);
			Launcher.getInstance().getLayoutManager().requestRedraw();
			// The search activity is finished before the target screen lays out its items.
			parent.activity.finish();
			Launcher.getInstance().getWorkspace().getTargetScreen().layoutItems();
		} catch (Exception e) {
			e.printStackTrace();
			parent.activity.onAppActionFailed();

		}

	}

}

/*
 * Launches the app at the tapped position by building an explicit Intent from its ResolveInfo
 * package and activity class, then closes the activity. If launching throws, the activity's
 * onAppActionFailed is called instead.
 */
package com.jalvaza.launcher3d.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	ArrayList<ResolveInfo> resolveInfos;
	final AllAppsSearchClassifyActivity activity;

	public AppItemClickListener(AllAppsSearchClassifyActivity activity,
			ArrayList resolveInfos) {
		this.activity = activity;
		this.resolveInfos = resolveInfos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes resolveInfos, so this list must be the one the clicked adapter shows.
		ResolveInfo resolveInfo = resolveInfos.get(position);
		// ComponentInfo。其中要实现通过包名和应用程序的主类生成Intent，并通过Intent‘跳转、启动这个应用程序的功能，还需要实现一个类：ComponentName

		String pkg = resolveInfo.activityInfo.packageName;
		String cls = resolveInfo.activityInfo.name;

		try {
			// 通过ComponentName 实现生成Intent
			ComponentName componentName = new ComponentName(pkg, cls);
			// 实现通过Intent‘跳转、启动这个应用程序
			Intent intent = new Intent();
			intent.setComponent(componentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			// finish() is reached only after startActivity returns without throwing.
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			activity.onAppActionFailed();
		}

	}

}

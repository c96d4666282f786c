/*
 * Builds an application-details intent for the package of the long-pressed row and starts it as a
 * new task from the long-click listener's activity; any failure shows the activity's error toast.
 */
package com.jalvaza.launcher3d.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Positive button of the long-press dialog: opens the system's details page of the chosen app.
 */
class AppItemDialogListener implements DialogInterface.OnClickListener {
	final AppItemLongClickListener parent;

	private final int position;

	AppItemDialogListener(AppItemLongClickListener longClickListener, int position) {
		this.parent = longClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The position indexes the long-click listener's list as it is when the button is
			// pressed; an index out of range is caught below like any other failure.
			ResolveInfo resolveInfo = parent.resolveInfos.get(position);
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			parent.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			parent.activity.onAppActionFailed();
		}
	}
}

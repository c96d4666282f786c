/*
 * Answers a long press on an app row with a dialog offering two actions. Each action is handed
 * this listener and the pressed position so it can look the app up in resolveInfos.
 */
package com.jalvaza.launcher3d.activity;

import android.app.AlertDialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.launcher3d.R;

import java.util.ArrayList;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {

	ArrayList<ResolveInfo> resolveInfos;

	final AllAppsSearchClassifyActivity activity;

	public AppItemLongClickListener(AllAppsSearchClassifyActivity activity,
			ArrayList resolveInfos) {
		this.activity = activity;

		this.resolveInfos = resolveInfos;

	}

	public boolean onItemLongClick(AdapterView<?> parent,
			View view, final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The positive button goes to AppItemDialogListener and the neutral button to
		// AppRemoveDialogListener; no negative button is set.
		builder.setTitle(R.string.dialog_toast_message).setPositiveButton(
				R.string.autoclass_app_info, new AppItemDialogListener(this, position)).setNeutralButton(R.string.delete,

		new AppRemoveDialogListener(this, position));
		builder.show();
		// Returning true reports the long press as consumed.
		return true;
	}

}

/*
 * Plain-mode download button, bound only when the binder found the network up. It toasts while
 * apkUrl is null and otherwise starts the download service and dismisses the dialog, without a
 * second network check.
 */
package com.jalvaza.launcher3d.task;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvaza.launcher3d.R;

class DownloadIfReadyClickListener implements View.OnClickListener {
	
	final BindViewTask owner;
	
	DownloadIfReadyClickListener(BindViewTask bindViewTask) {
		owner = bindViewTask;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.apkUrl == null) {
			Toast.makeText(owner.owner.launcher, R.string.file_is_not_ready, Toast.LENGTH_LONG).show();
		} else {

			System.out.println("downloadUrl-->" + owner.owner.apkUrl);

			Intent intent = owner.owner.launcher
					.createDownloadIntent(owner.owner.apkUrl, owner.owner.appName + ".apk");

			owner.owner.launcher.startService(intent);

			owner.owner.card.dismiss();

		}
	}
}

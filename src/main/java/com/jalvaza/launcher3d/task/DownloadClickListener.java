/*
 * Card-mode download button. It checks connectivity on each click, then refuses with a toast until
 * the fetch has set apkUrl. Otherwise it starts the launcher's download service for
 * "<appName>.apk" and closes the card.
 */
package com.jalvaza.launcher3d.task;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.net.NetworkChecker;

class DownloadClickListener implements View.OnClickListener {
	
	final BindCardTask owner;

	DownloadClickListener(BindCardTask bindCardTask) {
		owner = bindCardTask;
	}

	@Override
	public void onClick(View view) {
		boolean isNetworkAvailble = NetworkChecker.getInstance().isNetworkAvailable();

		if (!isNetworkAvailble) {
			// Offline, the card stays open, so the user can press again after reconnecting.
			Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.str_network_unavailble));

		} else {

			if (owner.owner.apkUrl == null) {
				Toast.makeText(owner.owner.launcher, R.string.file_is_not_ready, Toast.LENGTH_LONG).show();
			} else {

				System.out.println("downloadUrl-->" + owner.owner.apkUrl);

				// The saved file name comes from appName, e.g. "Weather" gives "Weather.apk".
				Intent intent = owner.owner.launcher.createDownloadIntent(owner.owner.apkUrl, owner.owner.appName + ".apk");

				owner.owner.launcher.startService(intent);
				owner.owner.card.dismiss();
			}
		}

	}
}

/*
 * Click handler that dismisses the download task's dialog; both the card and the plain binders use
 * it.
 */
package com.jalvaza.launcher3d.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final AppDownloadTask owner;

	CancelClickListener(AppDownloadTask appDownloadTask) {
		owner = appDownloadTask;
	}

	@Override
	public void onClick(View v) {
		owner.card.dismiss();

	}
}

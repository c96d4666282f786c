/*
 * Opens the system share chooser with a plain-text message for the current resource. The subject
 * is the resource name. The body wraps the name in localized phrases and ends with a download
 * address built from the resource id.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;

class ShareClickListener implements View.OnClickListener {
	final ResourceDetailHandler owner;

	ShareClickListener(final ResourceDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {

		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, owner.detail.resource.resourceName);
		// classOne 50054 selects the theme wording, and every other code uses the software
		// wording; the address is the same in both.
		if (owner.detail.resource.classOne == 50054) {
			share.putExtra(Intent.EXTRA_TEXT,
					owner.detail.getString(R.string.share_theme_first)
							+ owner.detail.resource.resourceName
							+ owner.detail.getString(R.string.share_theme_second)
							+ "http://wap.appstore.example/store/zhuti/down/id/"
							+ owner.detail.resource.resourceId + "/mid/13204");
		}
		else {
			share.putExtra(Intent.EXTRA_TEXT,
					owner.detail.getString(R.string.share_soft_first)
							+ owner.detail.resource.resourceName
							+ owner.detail.getString(R.string.share_soft_second)
							+ "http://wap.appstore.example/store/zhuti/down/id/"
							+ owner.detail.resource.resourceId + "/mid/13204");
		}
		owner.detail.startActivity(Intent.createChooser(share,
				owner.detail.getString(R.string.share_Title)));

	}

}

/*
 * Records the clicked resource's id as the selected one. When the stored user name, token or
 * password is null, it marks a purchase as pending and switches the parent activity's tab host to
 * tab 4. With all three set, the click only updates the selected id.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

/**
 * 打开购买窗口
 */
class OpenTabClickListener implements View.OnClickListener {
	final ThemeEventReceiver receiver;
	private final Resource resource;
	private final Context context;

	/**
	 * 构造
	 * 
	 * @param resource
	 * @param context
	 */
	OpenTabClickListener(ThemeEventReceiver receiver, Resource resource, Context context) {
		this.receiver = receiver;
		this.resource = resource;
		this.context = context;
	}

	@Override
	public void onClick(View arg0) {

		// The id is stored on every click, before the login check.
		AppConfig.selectedResourceId = resource.resourceId;
		if (AppConfig.userName == null
				|| AppConfig.userToken == null
				|| AppConfig.userPassword == null) {
			// The casts below require context to be an Activity whose parent holds the tabhost
			// view.
			AppConfig.pendingPurchase = true;
			((TabHost) ((Activity) context).getParent()
					.findViewById(R.id.tabhost)).setCurrentTab(4);
		}
	}
}

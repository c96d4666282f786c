/*
 * Stores the tapped theme's resource id in AppConfig.selectedResourceId, which the detail screen
 * reads, and opens ResourceDetail for a result with request code 110.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;

/**
 * Opens the detail of the theme tapped in the category list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryListActivity activity;

	ItemClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id has to be set before the start, because no extra carries it.
		AppConfig.selectedResourceId = activity.resources.get(position).resourceId;
		activity.startActivityForResult(new Intent(activity, ResourceDetail.class), 110);
	}
}

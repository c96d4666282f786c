/*
 * Opens the detail screen for a tapped search result. It passes the result's id through
 * AppConfig.selectedResourceId and marks the origin as "search", with 110 as the request code.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final ResSearch search;

	SearchItemClickListener(ResSearch search) {
		super();
		this.search = search;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppConfig.selectedResourceId = search.resources.get(position).resourceId;
		Intent intent = new Intent(search, ResourceDetail.class);
		intent.putExtra("from", "search");
		search.startActivityForResult(intent, 110);

	}
}

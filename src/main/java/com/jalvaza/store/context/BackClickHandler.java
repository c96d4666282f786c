package com.jalvaza.store.context;

import android.view.View;

/**
 * The category list's back arrow: closes the screen.
 */
class BackClickHandler implements View.OnClickListener {

	final CategoryListActivity activity;

	BackClickHandler(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

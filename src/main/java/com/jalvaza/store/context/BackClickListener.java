/*
 * Click listener that finishes the activity given to its constructor, closing that screen when the
 * view is tapped.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final Activity owner;

	BackClickListener(final Activity resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public void onClick(final View view) {
		this.owner.finish();
	}

}

/*
 * Click listener that starts AllCommentsActivity from the resource detail screen, using a plain
 * intent that carries no extras.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

class OpenCommentsListener implements View.OnClickListener {
	final ResourceDetail owner;

	OpenCommentsListener(final ResourceDetail resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(this.owner,
				AllCommentsActivity.class);
		this.owner.startActivity(intent);

	}

}

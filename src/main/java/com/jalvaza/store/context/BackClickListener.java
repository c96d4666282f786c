package com.jalvaza.store.context;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ResourceDetail owner;

	BackClickListener(final ResourceDetail resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public void onClick(final View view) {
		this.owner.finish();
	}

}

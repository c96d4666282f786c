package com.jalvaza.launcher3d.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final BindViewTask owner;

	CancelClickListener(BindViewTask bindViewTask) {
		owner = bindViewTask;
	}

	@Override
	public void onClick(View v) {
		owner.owner.card.dismiss();

	}
}

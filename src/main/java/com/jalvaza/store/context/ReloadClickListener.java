/*
 * Retries loading the detail screen by showing the bottom bar and hiding the tab layout. It then
 * starts a new thread running ResourceListLoader, which reports back through the screen's handler.
 */
package com.jalvaza.store.context;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ResourceDetailHandler holder;
	
	ReloadClickListener(ResourceDetailHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) { 
		holder.detail.bottomBar.setVisibility(View.VISIBLE);
		holder.detail.tabLayout.setVisibility(View.GONE);
		new Thread(new ResourceListLoader(this)) .start();

	}

}

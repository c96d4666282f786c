/*
 * Each click builds a new comment dialog for the shown resource, stores it in the screen's
 * scroller field in place of any earlier one, and shows it.
 */
package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.view.CommentDialog;

class ShowDialogClickListener implements View.OnClickListener {

	final ResourceDetailHandler holder;
	
	ShowDialogClickListener(ResourceDetailHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.detail.scroller = new CommentDialog(holder.detail, holder.detail, holder.detail.resource.resourceId, R.style.CommentDialogTheme);
		holder.detail.scroller.show();
	}

}

/*
 * Click listener for the related-resource grids. It stores the tapped item's id in
 * AppConfig.selectedResourceId, shows the loading dialog and hides the error layout. It then
 * starts LoadResourceDetailTask, which reads that shared id.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

/**
 * 点击资源列表项时，对响应点击事件的处理类
 * 
 * 
 */
class ResourceItemClickListener implements AdapterView.OnItemClickListener {
	final ResourceDetail owner;

	ResourceItemClickListener(final ResourceDetail resourceDetail) {
		this.owner = resourceDetail;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The adapter item must be a Resource; the id is set before the thread starts, so the task
		// fetches this item.
		AppConfig.selectedResourceId = ((Resource) ((Adapter) parent
				.getAdapter()).getItem(position)).getResourceId();

		this.owner.loadingDialog.show();
		this.owner.tabLayout.setVisibility(View.GONE);
		new Thread(new LoadResourceDetailTask(this)).start();
	}

}

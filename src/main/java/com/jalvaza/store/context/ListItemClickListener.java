package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.model.Resource;

/**
 * Opens the tapped wallpaper in WallpaperDetail, which reads its id and name from the extras.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperList activity;

	ListItemClickListener(WallpaperList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Resource resource = activity.items.get(position);
		activity.startActivity(new Intent(activity, WallpaperDetail.class)
				.putExtra("resourceId", resource.resourceId)
				.putExtra("resourceName", resource.resourceName));
	}
}

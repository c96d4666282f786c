package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;

/**
 * Opens NewWallpaperDetail on the most downloaded wallpapers from the tapped one on, handed over in its
 * static list.
 */
class TopItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperStore store;

	TopItemClickListener(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewWallpaperDetail.resourceList.clear();
		for (Resource resource : store.topResources.subList(position, store.topResources.size())) {
			WallpaperResource wallpaper = new WallpaperResource();
			wallpaper.id = resource.resourceId;
			wallpaper.name = resource.resourceName;
			NewWallpaperDetail.resourceList.add(wallpaper);
		}
		store.startActivity(new Intent(store, NewWallpaperDetail.class));
	}
}

package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;

import java.util.List;

/**
 * Opens NewWallpaperDetail on a grid's wallpapers (the store's newest or most downloaded) from the
 * tapped one on, handed over in its static list.
 */
class NewItemClickListener implements AdapterView.OnItemClickListener {

	final Context context;
	final List<Resource> resources;

	NewItemClickListener(Context context, List<Resource> resources) {
		this.context = context;
		this.resources = resources;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewWallpaperDetail.resourceList.clear();
		for (Resource resource : resources.subList(position, resources.size())) {
			WallpaperResource wallpaper = new WallpaperResource();
			wallpaper.id = resource.resourceId;
			wallpaper.name = resource.resourceName;
			NewWallpaperDetail.resourceList.add(wallpaper);
		}
		context.startActivity(new Intent(context, NewWallpaperDetail.class));
	}
}

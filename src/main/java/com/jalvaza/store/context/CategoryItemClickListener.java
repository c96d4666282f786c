/*
 * Maps a tap in the wallpaper store's category grid to the subclass at the same position in
 * store.themeSubclasses. It then opens WallpaperList with that subclass's id and name as the
 * extras "categoryId" and "categoryName".
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.model.ResourceSubclass;

/**
 * Opens the tapped wallpaper category's list.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperStore store;

	CategoryItemClickListener(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's cells have to be in the same order as themeSubclasses, or the wrong category
		// opens.
		ResourceSubclass subclass = store.themeSubclasses.get(position);
		store.startActivity(new Intent(store, WallpaperList.class)
				.putExtra("categoryId", subclass.getClassId())
				.putExtra("categoryName", subclass.getClassName()));
	}
}

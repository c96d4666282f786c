/*
 * The fetch and the JSON parse run in whatever thread calls run. Every change to the activity's
 * lists and views is posted to the UI thread through runOnUiThread.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the wallpaper with its related wallpapers (its category) and shows them as the
 * detail's pages, the wallpaper itself first; a failed load shows the retry bar.
 */
class WallpaperLoadTask implements Runnable {

	final WallpaperDetail activity;

	WallpaperLoadTask(WallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stays null when the fetch or the parse throws, and the UI step then takes the failure
		// branch.
		ResourceList list = null;
		try {
			String json = ApiClient.fetchDetail(AppConfig.userId, AppConfig.sessionKey, activity.resourceId);
			list = new ObjectMapper().readValue(json, ResourceList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A final copy is needed so the anonymous Runnable below can capture the parsed result.
		final ResourceList loaded = list;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				if (loaded == null || loaded.resourceDetail == null) {
					activity.falseLayout.setVisibility(View.VISIBLE);
					return;
				}
				// The wallpaper itself takes index 0 and its related items follow, so selecting
				// page 0 at the end shows the wallpaper first.
				List<Resource> all = new ArrayList<Resource>();
				all.add(loaded.resourceDetail);
				all.addAll(loaded.list);
				activity.resourceList = new ArrayList<WallpaperResource>();
				// Each pass appends to resourceList, imageHolder.urls and pageViews together.
				// Index i of all three must name the same wallpaper, because the image loader
				// reads urls and resourceList by page position.
				for (Resource resource : all) {
					WallpaperResource wallpaper = new WallpaperResource();
					wallpaper.id = resource.resourceId;
					wallpaper.name = resource.resourceName;
					activity.resourceList.add(wallpaper);
					activity.imageHolder.urls.add(resource.downloadUrl);
					ImageView page = new ImageView(activity);
					page.setScaleType(ImageView.ScaleType.CENTER_CROP);
					activity.pageViews.add(page);
				}
				activity.pageAdapter = new WallpaperPageAdapter(activity.pageViews, activity.imageHolder);
				activity.pager.setAdapter(activity.pageAdapter);
				// loaded is set only once the adapter is in place. Setting an adapter does not
				// report the first page as selected, so page 0 is passed to a fresh
				// PageSwitchListener by a direct call.
				activity.loaded = true;
				new PageSwitchListener(activity).onPageSelected(0);
			}
		});
	}
}

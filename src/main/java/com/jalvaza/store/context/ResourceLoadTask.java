/*
 * Runs off the UI thread over a snapshot of NewWallpaperDetail's shared resource list, fetching
 * each wallpaper's detail JSON and collecting its download URL. Back on the UI thread it either
 * shows the retry bar or fills the pager with one image page per URL and selects the first page.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the image address of each wallpaper of the new-wallpaper detail's list and shows them
 * as its pages; a failed load shows the retry bar.
 */
class ResourceLoadTask implements Runnable {

	final NewWallpaperDetail activity;

	ResourceLoadTask(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<String> found = new ArrayList<String>();
		try {
			ObjectMapper mapper = new ObjectMapper();
			// Iterating over a copy keeps changes to the static list during the slow requests from
			// breaking the loop.
			for (WallpaperResource wallpaper : new ArrayList<WallpaperResource>(NewWallpaperDetail.resourceList)) {
				String json = ApiClient.fetchDetail(AppConfig.userId, AppConfig.sessionKey, wallpaper.id);
				found.add(mapper.readValue(json, ResourceList.class).resourceDetail.downloadUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards every URL fetched so far, and null signals the retry bar.
			found = null;
		}
		final List<String> urls = found;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				// A finishing screen gets no pages and only has its retry bar hidden.
				if (urls == null || activity.isFinishing()) {
					activity.falseLayout.setVisibility(urls == null ? View.VISIBLE : View.GONE);
					return;
				}
				activity.imageHolder.urls.addAll(urls);
				for (int i = 0; i < urls.size(); i++) {
					ImageView page = new ImageView(activity);
					page.setScaleType(ImageView.ScaleType.CENTER_CROP);
					activity.pageViews.add(page);
				}
				activity.pageCount = urls.size();
				activity.pageAdapter = new WallpaperPageAdapter(activity.pageViews, activity.imageHolder);
				activity.pager.setAdapter(activity.pageAdapter);
				activity.loaded = true;
				// Calling the listener directly sets currentPage and the download button for page
				// 0, as if the user had selected it.
				new PageChangeListener(activity).onPageSelected(0);
			}
		});
	}
}

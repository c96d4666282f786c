/*
 * Takes each result from StorePageLoadTask on the handler's thread. arg2 selects the page's
 * loading bar, retry bar, empty text and busy flag. On success the items are appended to the
 * page's list, and its grid adapter is created on first use and then refreshed.
 */
package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.adapter.CategoryAdapter;
import com.jalvaza.store.adapter.WallpaperAdapter;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceSubclass;

import java.util.List;

/**
 * Shows a page loaded by StorePageLoadTask in the wallpaper store: arg2 the page (0 category,
 * 1 new, 2 top), arg1 2 loaded (items in obj) or 1 failed (the page's retry bar).
 */
class StoreHandler extends Handler {

	final WallpaperStore store;

	StoreHandler(WallpaperStore store) {
		this.store = store;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		int index = msg.arg2;
		// Any arg2 other than 0 or 1 is treated as the top page.
		LinearLayout loading = index == 0 ? store.categoryLoading : index == 1 ? store.newLoading : store.topLoading;
		LinearLayout failed = index == 0 ? store.categoryFalse : index == 1 ? store.newFalse : store.topFalse;
		TextView empty = index == 0 ? store.categoryEmpty : index == 1 ? store.newEmpty : store.topEmpty;
		if (index == 0) {
			// Only the busy flag is cleared here; the categoryLoading2-style flags stay set, so
			// PageChangeListener2 does not start this page's load again.
			store.theme_loading = false;
		} else if (index == 1) {
			store.new_loading = false;
		} else {
			store.top_loading = false;
		}
		loading.setVisibility(View.GONE);
		// Any arg1 other than 2 counts as a failure and leaves the page's existing items in place.
		if (msg.arg1 != 2) {
			failed.setVisibility(View.VISIBLE);
			return;
		}
		failed.setVisibility(View.GONE);
		List<?> shown;
		if (index == 0) {
			// Items are appended, so successes accumulate; for example, two pages of 15 show 30.
			store.themeSubclasses.addAll((List<ResourceSubclass>) msg.obj);
			shown = store.themeSubclasses;
			if (store.themeAdapter == null) {
				store.themeAdapter = new CategoryAdapter(store, store.themeSubclasses);
				store.categoryGrid.setAdapter(store.themeAdapter);
			}
			store.themeAdapter.notifyDataSetChanged();
		} else {
			List<Resource> list = index == 1 ? store.newResources : store.topResources;
			list.addAll((List<Resource>) msg.obj);
			shown = list;
			// The top page's adapter is kept in the field named categoryAdapter.
			WallpaperAdapter adapter = index == 1 ? store.newAdapter : store.categoryAdapter;
			if (adapter == null) {
				GridView grid = index == 1 ? store.newGrid : store.topGrid;
				adapter = new WallpaperAdapter(store, list);
				adapter.setListView(grid);
				adapter.setImageLoader(DownloadManager.getInstance());
				grid.setAdapter(adapter);
				if (index == 1) {
					store.newAdapter = adapter;
				} else {
					store.categoryAdapter = adapter;
				}
			}
			adapter.notifyDataSetChanged();
		}
		// The empty text appears only when the whole accumulated list is empty.
		empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

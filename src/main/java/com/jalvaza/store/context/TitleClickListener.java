package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.launcher3d.R;

/**
 * A title of the wallpaper store (category, new, top) turns the pager to its page.
 */
class TitleClickListener implements View.OnClickListener {

	final WallpaperStore store;

	TitleClickListener(WallpaperStore store) {
		this.store = store;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() == R.id.tv_category_title ? 0 : v.getId() == R.id.tv_new_title ? 1 : 2;
		int position = store.viewPager.getCurrentItem();
		store.viewPager.setCurrentItem(position - position % 3 + index);
	}
}

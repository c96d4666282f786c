package com.jalvaza.store.context;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * The pages of either wallpaper detail (WallpaperDetail, NewWallpaperDetail): one image view per
 * wallpaper, its image loaded when the page is made.
 */
class WallpaperPageAdapter extends PagerAdapter {

	/** Fills a page's view with the image of the wallpaper at that position. */
	interface Images {
		void show(int position, ImageView view);
	}

	final List<View> pageViews;
	final Images images;

	WallpaperPageAdapter(List<View> pageViews, Images images) {
		this.pageViews = pageViews;
		this.images = images;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View page = pageViews.get(position);
		((ViewPager) view).addView(page, 0);
		images.show(position, (ImageView) page);
		return page;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

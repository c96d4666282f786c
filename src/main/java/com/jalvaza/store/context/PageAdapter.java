package com.jalvaza.store.context;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * The new-wallpaper detail's pages: one image view per wallpaper, its image loaded when the page is
 * made.
 */
class PageAdapter extends PagerAdapter {

	final NewWallpaperDetail activity;

	PageAdapter(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View page = activity.pageViews.get(position);
		((ViewPager) view).addView(page, 0);
		activity.imageHolder.show(position, (ImageView) page);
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

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}

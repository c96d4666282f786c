/*
 * Serves the activity's prebuilt pageViews to a ViewPager, using each view itself as the page key.
 */
package com.jalvaza.launcher3d.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter {

	final AllAppsSearchClassifyActivity activity;
	ViewPagerAdapter(AllAppsSearchClassifyActivity allAppsSearchClassifyActivity) {
		this.activity=allAppsSearchClassifyActivity;
	}
	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The base class answers POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
		// instead of rebuilding them.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pageViews.get(arg1));

		// Returning the view as the key lets isViewFromObject match pages by identity.
		return activity.pageViews.get(arg1);
	}

	@Override
	public void startUpdate(View arg0) {
	
	}

	/**
	 * Removes the page view by position, so pageViews must not change order while pages are shown.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));

	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {

	}

}

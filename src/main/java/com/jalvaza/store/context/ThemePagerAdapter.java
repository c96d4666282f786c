/*
 * Supplies a ViewPager with a fixed list of views repeated over an effectively endless range of
 * positions. instantiateItem maps a position to views.get(position % size), detaches that view
 * from any current parent and adds it at index 0. destroyItem does nothing, so a view stays
 * attached until it is reused.
 */
package com.jalvaza.store.context;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ThemePagerAdapter extends android.support.v4.view.PagerAdapter {
	final DeskTheme theme;
	public List<View> views;

	/**
	 * 构造
	 * 
	 * @param theme
	 * @param views
	 */
	public ThemePagerAdapter(DeskTheme theme, List<View> views) {
		this.theme = theme;
		this.views = views;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the pager move both ways from a start page far from 0, while the
		// modulo in instantiateItem cycles through the views.
		return Integer.MAX_VALUE;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		int p = arg1 % views.size();
		try {
			// A view can be asked for again while still attached: with 3 views, positions 4 and 7
			// both give view 1. It is removed first because a view can have only one parent.
			if (views.get(p).getParent() != null) {
				((ViewGroup) views.get(p).getParent())
						.removeView(views.get(p));
			}
			((ViewPager) arg0).addView(views.get(p), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return views.get(p);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each item object is the view itself, so identity is the match.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}

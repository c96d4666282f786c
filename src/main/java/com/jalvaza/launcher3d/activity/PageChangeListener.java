/*
 * Restyles the tab strip when the pager settles on a page. The selected tab gets its selected
 * icon, highlight text and dark background and stops being clickable. Every other tab gets its
 * normal icon, gray text and lighter background and becomes clickable.
 */
package com.jalvaza.launcher3d.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AllAppsSearchClassifyActivity activity;

	PageChangeListener(AllAppsSearchClassifyActivity allAppsSearchClassifyActivity)
	{
		this.activity=allAppsSearchClassifyActivity;
	}
	@Override
	public void onPageSelected(int arg0) {
		// tabIcons, tabTexts, tabBackgrounds and both icon arrays are indexed in parallel and must
		// be at least as long as tabIcons.
		for (int i = 0; i < activity.tabIcons.length; i++) {
			activity.tabIcons[arg0].setImageResource(activity.tabSelectedIcons[arg0]);
			activity.tabIcons[arg0].setClickable(false);
			activity.tabTexts[arg0].setClickable(false);
			activity.tabTexts[arg0].setTextColor(0xff00d2ff);
			activity.tabBackgrounds[arg0].setBackgroundDrawable(null);
			activity.tabBackgrounds[arg0].setBackgroundColor(0xff1f1f1f);

			if (arg0 != i) {
				activity.tabIcons[i].setImageResource(activity.tabNormalIcons[i]);
				activity.tabIcons[i].setClickable(true);
				activity.tabTexts[i].setClickable(true);
				activity.tabTexts[i].setTextColor(0xffaaaaaa);
				activity.tabBackgrounds[i].setBackgroundColor(0xff3d3d3d);

			}

		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}

package com.jalvaza.store.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The store's tab host. A tab change also hands focus to the new tab's content, so keys reach
 * the hosted activity and not the hidden tab strip. An index with no tab is ignored, as TabHost
 * itself does.
 */
public class MyTabhost extends TabHost {

	public MyTabhost(Context context) {
		super(context);
	}

	public MyTabhost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {
		if (index < 0 || index >= getTabWidget().getTabCount()) {
			return;
		}
		super.setCurrentTab(index);
		if (getCurrentView() != null) {
			getCurrentView().requestFocus();
		}
	}
}

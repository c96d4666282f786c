/*
 * Loads the tab that a page maps to when the pager selects a new page. The page index is stored as
 * startPage and reduced modulo tabCount. For tabs 0, 1 and 2, it moves the indicator and sets
 * refreshCount and sortOrder. On the first visit it also clears that tab's list, resets its page
 * counter to 1, shows its grid and starts the matching load task on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

/**
 * 主题列表页面切换监听器类 监听页面切换情况，根据不同的页面加载相应的主题数据
 */
public class ThemePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DeskTheme theme;

	/**
	 * 构造
	 * 
	 * @param theme
	 */
	public ThemePageChangeListener(DeskTheme theme) {
		super();
		this.theme = theme;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// TabSwitchClickListener steps relative to this value.
		theme.startPage = arg0;

		// The adapter reports Integer.MAX_VALUE pages, so with tabCount 3, page 31 maps to tab 1.
		int p = arg0 % theme.tabCount;// 滑动
		switch (p) {
		case 0://新品 跳到第一个
			theme.moveIndicator(0);
			theme.refreshCount = 0;
			// The load tasks read sortOrder and refreshCount when they build their request, so
			// both are set before a task starts.
			theme.sortOrder = "new";
			// loading1 and loaded1 both become true here, so later visits to tab 0 neither clear
			// nor reload its list.
			if (!theme.loading1 && !theme.loaded1) {
				theme.resourceList1.clear();
				theme.loaded1 = true;
				theme.nextPage1 = 1;
				theme.firstPageContainer.setVisibility(View.VISIBLE);
				theme.firstPageGrid.setVisibility(View.VISIBLE);
				theme.firstPageBar.setVisibility(View.GONE);
				new Thread(new NewTabLoadTask(this)).start();
				theme.loading1 = true;
			}
			break;
		case 1://推荐
			theme.moveIndicator(1);
			theme.refreshCount = 0;
			theme.sortOrder = "recommend";
			if (!theme.loading2) {
				if (!theme.loaded2) {
					theme.resourceList2.clear();
					theme.loaded2 = true;
					theme.nextPage2 = 1;
					theme.secondPageContainer.setVisibility(View.VISIBLE);
					theme.secondPageGrid.setVisibility(View.VISIBLE);
					theme.secondPageBar.setVisibility(View.GONE);
					new Thread(new RecommendTabLoadTask(this)).start();
				}
				// loading2 is set even when loaded2 was already true; once it is set, this block
				// is skipped on later visits to tab 1.
				theme.loading2 = true;
			}
			break;
		case 2://下载
			theme.moveIndicator(2);
			theme.refreshCount = 2;
			theme.sortOrder = "downs";
			if (!theme.loading3) {
				if (!theme.loaded3) {
					theme.resourceList3.clear();
					theme.loaded3 = true;
					theme.nextPage3 = 1;
					theme.thirdPageContainer0.setVisibility(View.VISIBLE);
					theme.thirdPageGrid0.setVisibility(View.VISIBLE);
					theme.thirdPageBar0.setVisibility(View.GONE);
					new Thread(new DownsTabLoadTask(this)).start();
				}
				theme.loading3 = true;
			}
			break;
		default:
			break;
		}
	}
}

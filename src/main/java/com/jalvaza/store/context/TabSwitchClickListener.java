/*
 * Turns a tap on one of three top tabs into a one-step pager move from startPage, the current
 * pager item. The direction depends on currentTab, so the tabs wrap round. For example, from tab
 * 0, tab 1 selects startPage + 1 and tab 2 selects startPage - 1. Tapping the current tab does
 * nothing.
 */
package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.R;

/**
 * 切换标签的点击事件处理器 处理点击上一页、下一页时标签切换事件
 */
public class TabSwitchClickListener implements View.OnClickListener {
	final DeskTheme theme;

	public TabSwitchClickListener(DeskTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tab_0:
			switch (theme.currentTab) {
			case 1:
				// With startPage 30 on tab 1, tab 0 selects item 29.
				theme.pager.setCurrentItem(theme.startPage - 1);
				break;
			case 2:
				theme.pager.setCurrentItem(theme.startPage + 1);
				break;
			default:
				break;
			}
			break;
		case R.id.top_tab_1:
			switch (theme.currentTab) {
			case 0:
				theme.pager.setCurrentItem(theme.startPage + 1);
				break;
			case 2:
				theme.pager.setCurrentItem(theme.startPage - 1);
				break;
			default:
				break;
			}
			break;
		case R.id.top_tab_2:
			switch (theme.currentTab) {
			case 0:
				theme.pager.setCurrentItem(theme.startPage - 1);
				break;
			case 1:
				theme.pager.setCurrentItem(theme.startPage + 1);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

}

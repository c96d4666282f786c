/*
 * Restarts the fourth page's second list: shows its grid and container, hides its bar, resets
 * nextPage8 to 1, clears resourceList8 and reloads page 1 on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

/**
 * 刷新主题列表，开启线程重新加载数据
 */
class RefreshClickListener implements View.OnClickListener {
	final ResultHandler owner;

	/**
	 * 构造
	 * 
	 * @param binder
	 */
	RefreshClickListener(ResultHandler binder) {
		this.owner = binder;
	}

	@Override
	public void onClick(View v) {
		owner.theme.fourthPageBar2.setVisibility(View.GONE);
		owner.theme.fourthPageGrid2.setVisibility(View.VISIBLE);
		owner.theme.fourthPageContainer2.setVisibility(View.VISIBLE);
		owner.theme.nextPage8 = 1;
		owner.theme.resourceList8.clear();
		// The adapter may not exist yet; the cleared list is still filled by the task.
		if (owner.theme.fourthPageAdapter2 != null) {
			owner.theme.fourthPageAdapter2.notifyDataSetChanged();
		}
		new Thread(new RefreshLoadTask(this)).start();// 开启线程获取数据
	}
}

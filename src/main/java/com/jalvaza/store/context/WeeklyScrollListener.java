/*
 * Starts a weekly-ranking page load when the user nears the end of the rows held and loadedCount3
 * is larger.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class WeeklyScrollListener implements AbsListView.OnScrollListener {

    final DeskTheme theme;

    WeeklyScrollListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!theme.loaded3) {
            if (theme.loadedCount3 > theme.resourceList3.size()) {
                // Example: with 15 rows held, a load triggers at last visible position 11.
                if ((view.getLastVisiblePosition() == theme.resourceList3.size() - 4 && view.getLastVisiblePosition() != -1)
                        || visibleItemCount == totalItemCount) {
                    // DownsTabChangeListener also sets loaded3 during a first load, so while it is
                    // true no scroll load starts on top of that one.
                    theme.loaded3 = true;
                    theme.thirdPageLoading0.setVisibility(View.VISIBLE);
                    new Thread(new WeeklyPageLoader(this)).start();
                }
            }
        }
    }

}

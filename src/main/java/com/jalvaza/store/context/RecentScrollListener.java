/*
 * Starts a recent-list page load once the user nears the end of the rows held while loadedCount1
 * reports more rows than that.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

/**
 * Responsible for handling event triggered by scrolling-to-end.
 */
class RecentScrollListener implements AbsListView.OnScrollListener {

    final DeskTheme theme;

    RecentScrollListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!theme.loaded1) {
            if (theme.loadedCount1 > theme.resourceList1.size()) {
                // Example: with 15 rows held, a load triggers at last visible position 11. The -1
                // check excludes a list with no laid-out rows. Setting loaded1 below blocks repeat
                // loads while it stays true.
                if ((view.getLastVisiblePosition() == theme.resourceList1.size() - 4 && view.getLastVisiblePosition() != -1)
                        || visibleItemCount == totalItemCount) {
                    theme.loaded1 = true;
                    theme.firstPageLoading.setVisibility(View.VISIBLE);
                    new Thread(new RecentPageLoader(this)).start();
                }
            }
        }
    }

}

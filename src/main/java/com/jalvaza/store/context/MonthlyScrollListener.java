/*
 * Starts a monthly-ranking page load when the user nears the end of the rows held and loadedCount4
 * is larger than that number.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class MonthlyScrollListener implements AbsListView.OnScrollListener {

    final DeskTheme theme;

    MonthlyScrollListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!theme.loaded4) {
            if (theme.loadedCount4 > theme.resourceList4.size()) {
                // Example: with 45 rows held, last visible position 41 triggers a load; a list
                // short enough that every row is visible triggers one too.
                if ((view.getLastVisiblePosition() == theme.resourceList4.size() - 4 && view.getLastVisiblePosition() != -1)
                        || visibleItemCount == totalItemCount) {
                    theme.loaded4 = true;
                    theme.thirdPageLoading1.setVisibility(View.VISIBLE);
                    new Thread(new MonthlyPageLoader(this)).start();
                }
            }
        }
    }

}

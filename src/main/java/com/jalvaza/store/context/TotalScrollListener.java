/*
 * Starts a total-ranking page load when the user nears the end of the rows held and loadedCount5
 * is larger.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class TotalScrollListener implements AbsListView.OnScrollListener {

    final DeskTheme theme;

    TotalScrollListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!theme.loaded5) {
            if (theme.loadedCount5 > theme.resourceList5.size()) {
                // Example: with 60 rows held, a load triggers at last visible position 56, or at
                // once when every row fits on screen. loaded5 then blocks repeats while it is
                // true.
                if ((view.getLastVisiblePosition() == theme.resourceList5.size() - 4 && view.getLastVisiblePosition() != -1)
                        || visibleItemCount == totalItemCount) {
                    theme.loaded5 = true;
                    theme.thirdPageLoading2.setVisibility(View.VISIBLE);
                    new Thread(new TotalPageLoader(this)).start();
                }
            }
        }
    }

}

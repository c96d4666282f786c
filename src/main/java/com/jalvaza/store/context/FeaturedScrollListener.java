/*
 * Starts a featured-list page load when the user nears the end of the rows held while the count in
 * loadedCount2 exceeds them.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AbsListView;

class FeaturedScrollListener implements AbsListView.OnScrollListener {

    final DeskTheme theme;

    FeaturedScrollListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!theme.loaded2) {
            if (theme.loadedCount2 > theme.resourceList2.size()) {
                // Example: with 30 rows held, a load starts when position 26 is the last visible
                // one, or at once when every row fits on screen.
                if ((view.getLastVisiblePosition() == theme.resourceList2.size() - 4 && view.getLastVisiblePosition() != -1)
                        || visibleItemCount == totalItemCount) {
                    // Setting loaded2 before the thread starts keeps later scroll callbacks from
                    // starting a second load while it stays true.
                    theme.loaded2 = true;
                    theme.secondPageLoading.setVisibility(View.VISIBLE);
                    new Thread(new FeaturedPageLoader(this)).start();
                }
            }
        }
    }

}

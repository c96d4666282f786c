/*
 * Handles selection of the three download-ranking tabs. Each tab gets its top tab highlighted, the
 * shared sort fields set, and its first page loaded on first visit. Tab ids "0", "1" and "2"
 * select the week, month and total lists, numbered 3, 4 and 5 on DeskTheme. The loaded flags are
 * shared with the matching scroll listeners, so a first load in flight also holds back scroll
 * paging.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.TabHost;

/**
 * Switches between the weekly, monthly and total download rankings and loads
 * the first page of a list the first time its tab is shown.
 */
class DownsTabChangeListener implements TabHost.OnTabChangeListener {
    
    final DeskTheme theme;
    
    DownsTabChangeListener(DeskTheme ac) {
        this.theme = ac;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        // Integer.valueOf throws on a non-numeric tab id; a number other than 0, 1 or 2 matches no
        // case and changes nothing.
        switch (Integer.valueOf(tabId)) {
            case 0:
                theme.highlightTopTab(0);
                // All ranking tabs share these three fields, and each loader reads them when its
                // request runs. A loader therefore gets the values of whichever tab was selected
                // last.
                theme.sortOrder = "downs";
                theme.refreshCount = 2;
                theme.rankPeriod = "week";

                // On the first visit, nextPage3 resets to 1, the list empties, loaded3 is set and
                // the loader starts. After that loading3 is true and later visits skip the block.
                // If a scroll load has already set loaded3, no request starts, but the tab is
                // still marked visited.
                if (!theme.loading3) {
                    if (!theme.loaded3) {
                        theme.nextPage3 = 1;
                        theme.resourceList3.clear();
                        theme.loaded3 = true;
                        theme.thirdPageContainer0.setVisibility(View.VISIBLE);
                        new Thread(new WeeklyListLoader(this)).start();
                    }
                    theme.loading3 = true;
                }
                break;
            case 1:
                theme.highlightTopTab(1);
                theme.sortOrder = "downs";
                theme.refreshCount = 2;
                theme.rankPeriod = "month";

                if (!theme.loading4) {
                    if (!theme.loaded4) {
                        theme.nextPage4 = 1;
                        theme.resourceList4.clear();
                        theme.loaded4 = true;
                        theme.thirdPageContainer1.setVisibility(View.VISIBLE);
                        new Thread(new MonthlyListLoader(this)).start();
                    }
                    theme.loading4 = true;
                }
                break;
            case 2:
                theme.highlightTopTab(2);
                theme.sortOrder = "downs";
                theme.refreshCount = 2;
                theme.rankPeriod = "total";

                if (!theme.loading5) {
                    if (!theme.loaded5) {
                        theme.nextPage5 = 1;
                        theme.resourceList5.clear();
                        theme.loaded5 = true;
                        theme.thirdPageContainer2.setVisibility(View.VISIBLE);
                        new Thread(new TotalListLoader(this)).start();
                    }
                    theme.loading5 = true;
                }
                break;
        }
    }
}

/*
 * Handles selection of the three ranking tabs on the fourth page. It highlights the chosen tab,
 * sets the shared sort fields with refreshCount 1 and a defaultRankPeriod of week, month or total,
 * and starts the first-page load for that tab's list. Each tab has its own page counter, list,
 * loading and loaded flags and container, numbered 6, 7 and 8.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.TabHost;

/**
 * Switches between the weekly, monthly and total rankings of the second tab
 * group and loads the first page of a list the first time its tab is shown.
 */
class SecondaryTabChangeListener implements TabHost.OnTabChangeListener {

    final DeskTheme theme;

    SecondaryTabChangeListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Integer.valueOf throws on a non-numeric tab id; ids other than 0, 1 and 2 match no case
        // and do nothing.
        switch (Integer.valueOf(tabId)) {
            case 0:
                theme.highlightFourthPageTab(0);
                theme.sortOrder = "downs";
                // sortOrder and refreshCount are the same fields the download-ranking tabs set,
                // where refreshCount becomes 2.
                theme.refreshCount = 1;
                theme.defaultRankPeriod = "week";

                // The first visit resets nextPage6 to 1, empties the list, sets loaded6 and starts
                // the loader. loading6 is then true, so later visits skip this block and keep the
                // rows already loaded.
                if (!theme.loading6) {
                    if (!theme.loaded6) {
                        theme.nextPage6 = 1;
                        theme.resourceList6.clear();
                        theme.loaded6 = true;
                        theme.fourthPageContainer0.setVisibility(View.VISIBLE);
                        new Thread(new SecondaryWeeklyLoader(this)).start();
                    }
                    theme.loading6 = true;
                }
                break;
            case 1:
                theme.highlightFourthPageTab(1);
                theme.sortOrder = "downs";
                theme.refreshCount = 1;
                theme.defaultRankPeriod = "month";
                if (!theme.loading7) {
                    if (!theme.loaded7) {
                        theme.nextPage7 = 1;
                        theme.resourceList7.clear();
                        theme.loaded7 = true;
                        theme.fourthPageContainer1.setVisibility(View.VISIBLE);
                        new Thread(new SecondaryMonthlyLoader(this)).start();
                    }
                    theme.loading7 = true;
                }
                break;
            case 2:
                theme.highlightFourthPageTab(2);
                theme.sortOrder = "downs";
                theme.refreshCount = 1;
                theme.defaultRankPeriod = "total";
                if (!theme.loading8) {
                    if (!theme.loaded8) {
                        theme.nextPage8 = 1;
                        theme.resourceList8.clear();
                        theme.loaded8 = true;
                        theme.fourthPageContainer2.setVisibility(View.VISIBLE);
                        new Thread(new SecondaryTotalLoader(this)).start();
                    }
                    theme.loading8 = true;
                }
                break;
        }
    }
}

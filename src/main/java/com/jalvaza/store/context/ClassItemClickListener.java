/*
 * Handles a pick in the subclass list. It sets the theme's class id and title, resets the state of
 * all eight resource lists and starts one background loader for the current tab. Everything is
 * kept in DeskTheme fields that the loaders read and write; each loader gets this listener and
 * reaches the theme through it. The loader is chosen by currentTab and, on the two ranking tabs,
 * by rankPeriod or defaultRankPeriod.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.model.ResourceSubclass;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final DeskTheme theme;

    ClassItemClickListener(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes theme.subclasses directly, so the list view must show that list in
        // the same order; the class id set here is sent with every loader's request.
        theme.classId = ((ResourceSubclass)theme.subclasses.get(i)).getClassId();
        theme.titleText.setText(((ResourceSubclass)theme.subclasses.get(i)).getClassName());
        // Both popups are closed once a class is chosen.
        theme.classPopup.dismiss();
        theme.subclassPopup.dismiss();
        // All eight list containers are made visible and all eight title views hidden, whatever
        // tab is active.
        theme.firstPageContainer.setVisibility(View.VISIBLE);
        theme.secondPageContainer.setVisibility(View.VISIBLE);
        theme.thirdPageContainer0.setVisibility(View.VISIBLE);
        theme.thirdPageContainer1.setVisibility(View.VISIBLE);
        theme.thirdPageContainer2.setVisibility(View.VISIBLE);
        theme.fourthPageContainer0.setVisibility(View.VISIBLE);
        theme.fourthPageContainer1.setVisibility(View.VISIBLE);
        theme.fourthPageContainer2.setVisibility(View.VISIBLE);
        theme.firstPageTitle.setVisibility(View.GONE);
        theme.secondPageTitle.setVisibility(View.GONE);
        theme.thirdPageTitle1.setVisibility(View.GONE);
        theme.thirdPageTitle2.setVisibility(View.GONE);
        theme.thirdPageTitle0.setVisibility(View.GONE);
        theme.fourthPageTitle0.setVisibility(View.GONE);
        theme.fourthPageTitle1.setVisibility(View.GONE);
        theme.fourthPageTitle2.setVisibility(View.GONE);
        // Every page counter, loaded flag and loading flag is reset and every list emptied; the
        // loaders only append, so clearing here keeps items of the old class out of the new lists.
        theme.nextPage1 = 1;
        theme.nextPage2 = 1;
        theme.nextPage3 = 1;
        theme.nextPage4 = 1;
        theme.nextPage5 = 1;
        theme.nextPage6 = 1;
        theme.nextPage7 = 1;
        theme.nextPage8 = 1;
        theme.loaded1 = false;
        theme.loaded2 = false;
        theme.loaded3 = false;
        theme.loaded4 = false;
        theme.loaded5 = false;
        theme.loaded6 = false;
        theme.loaded7 = false;
        theme.loaded8 = false;
        theme.loading1 = false;
        theme.loading2 = false;
        theme.loading3 = false;
        theme.loading5 = false;
        theme.loading4 = false;
        theme.loading6 = false;
        theme.loading7 = false;
        theme.loading8 = false;
        theme.resourceList1.clear();
        theme.resourceList2.clear();
        theme.resourceList3.clear();
        theme.resourceList4.clear();
        theme.resourceList5.clear();
        theme.resourceList6.clear();
        theme.resourceList7.clear();
        theme.resourceList8.clear();
        // reload the list of the tab that is currently shown
        if (theme.currentTab == 0) {
            // Tab 0 sorts by new. Because loading1 and loaded1 were both just cleared, the checks
            // below pass and NewResourcesLoader always starts.
            theme.currentTab = 0;
            theme.sortOrder = "new";
            if (!theme.loading1) {
                if (!theme.loaded1) {
                    // loaded1 is raised before the thread starts and loading1 right after, so any
                    // later check of these flags sees this list as requested.
                    theme.loaded1 = true;
                    (new Thread(new NewResourcesLoader(this))).start();
                }
                theme.loading1 = true;
            }
        } else
        if (theme.currentTab == 1) {
            theme.currentTab = 1;
            // Tab 1 sorts by recommend and starts RecommendResourcesLoader through the same flag
            // pair.
            theme.sortOrder = "recommend";
            if (!theme.loading2) {
                if (!theme.loaded2) {
                    theme.loaded2 = true;
                    (new Thread(new RecommendResourcesLoader(this))).start();
                }
                theme.loading2 = true;
            }
        } else
        if (theme.currentTab == 2) {
            theme.currentTab = 2;
            // Tab 2 sends refreshCount 0 with downs order; rankPeriod picks the loader: week fills
            // list 3, month list 4, total list 5.
            theme.refreshCount = 0;
            theme.sortOrder = "downs";
            // rankPeriod must be non-null because equals is called on it, and a value other than
            // week, month or total starts no loader.
            if (theme.rankPeriod.equals("week")) {
                if (!theme.loading3) {
                    if (!theme.loaded3) {
                        theme.loaded3 = true;
                        (new Thread(new DownsWeekLoader(this))).start();
                    }
                    theme.loading3 = true;
                }
            } else
            if (theme.rankPeriod.equals("month")) {
                if (!theme.loading4) {
                    if (!theme.loaded4) {
                        theme.loaded4 = true;
                        (new Thread(new DownsMonthLoader(this))).start();
                    }
                    theme.loading4 = true;
                }
            } else
            if (theme.rankPeriod.equals("total") && !theme.loading5) {
                if (!theme.loaded5) {
                    theme.loaded5 = true;
                    (new Thread(new DownsTotalLoader(this))).start();
                }
                theme.loading5 = true;
            }
        } else
        if (theme.currentTab == 3) {
            // Tab 3 sends refreshCount 1 instead and chooses by defaultRankPeriod, filling lists
            // 6, 7 and 8 through the alternate loaders; an unmatched or null value behaves as on
            // tab 2.
            theme.refreshCount = 1;
            theme.currentTab = 3;
            theme.sortOrder = "downs";
            if (theme.defaultRankPeriod.equals("week")) {
                if (!theme.loading6) {
                    if (!theme.loaded6) {
                        theme.loaded6 = true;
                        (new Thread(new AltDownsWeekLoader(this))).start();
                    }
                    theme.loading6 = true;
                }
            } else
            if (theme.defaultRankPeriod.equals("month")) {
                if (!theme.loading7) {
                    if (!theme.loaded7) {
                        theme.loaded7 = true;
                        (new Thread(new AltDownsMonthLoader(this))).start();
                    }
                    theme.loading7 = true;
                }
            } else
            if (theme.defaultRankPeriod.equals("total") && !theme.loading8) {
                if (!theme.loaded8) {
                    theme.loaded8 = true;
                    (new Thread(new AltDownsTotalLoader(this))).start();
                }
                theme.loading8 = true;
            }
        }
    }
}

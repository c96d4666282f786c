/*
 * Applies the outcome of each list load to the activity's views. Load tasks on worker threads post
 * their items and then send a message: arg1 says loaded (2) or failed (1), and arg2 picks the
 * page, with 5 meaning show the class popups. The handler first hides that page's loading views.
 * On success it attaches an adapter over the shared resource list, or notifies the existing one;
 * on failure it swaps the grid for a retry bar whose arrow restarts the matching load task. All
 * state lives in the DeskTheme passed in, whose fields are read and written directly.
 */
package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.adapter.ThemeListAdapter;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.manager.DownloadManager;

/**
 * Built with Handler's no-argument constructor, so messages run on the Looper of the thread that
 * creates it, and the view work below requires that thread to be the UI thread.
 */
class ResultHandler extends Handler {

    /**
     * Shared with every retry listener created below; those listeners and their load tasks reach
     * all state through handler.theme.
     */
    final DeskTheme theme;

    ResultHandler(DeskTheme theme) {
        this.theme = theme;
    }

    // arg1: 2 = loaded, 1 = failed; arg2: which list the result belongs to, 5 = show the class popups
    @Override
    public void handleMessage(Message msg) {
        // Only arg1 and arg2 are read. A message whose arg1 is neither 1 nor 2 just hides loading
        // views, or for arg2 5 shows the popups.
        int result = msg.arg1;
        int index = msg.arg2;

        // Loading views are hidden for every outcome, before either the success or the failure
        // branch.
        if (index == 1) {
            theme.firstPageLoading.setVisibility(View.GONE);
        } else if (index == 2) {
            theme.secondPageLoading.setVisibility(View.GONE);
        } else if (index == 3) {
            // Index 3 serves three grids, so all three loading views are hidden whichever period
            // the result belongs to; index 4 does the same for the fourth page.
            theme.thirdPageLoading0.setVisibility(View.GONE);
            theme.thirdPageLoading1.setVisibility(View.GONE);
            theme.thirdPageLoading2.setVisibility(View.GONE);
        } else if (index == 4) {
            theme.fourthPageLoading0.setVisibility(View.GONE);
            theme.fourthPageLoading1.setVisibility(View.GONE);
            theme.fourthPageLoading2.setVisibility(View.GONE);
        } else if (index == 5) {
            // The flag is static in AppConfig, not a field of this activity, so after the first
            // call here initClassPopup is skipped for as long as the flag stays true.
            if (!AppConfig.classPopupInitialized) {
                theme.initClassPopup();
                AppConfig.classPopupInitialized = true;
            }
            theme.loadingIcon.setVisibility(View.VISIBLE);
            theme.subclassPopup.showAsDropDown(theme.backImage);
            // Anchored under titleText with a vertical offset of -1, while the subclass popup
            // above hangs under backImage.
            theme.classPopup.showAsDropDown(theme.titleText, 0, -1);
        }
        //成功返回
        if (result == 2) {
            // The adapter wraps resourceList1 itself rather than a copy, so the items the task's
            // posted runnable appended just before this message are already visible to it.
            if (index == 1) {
                // An adapter is built once per grid; later pages, including those loaded after a
                // retry has cleared the list, only notify the existing one.
                if (theme.firstPageGrid.getAdapter() == null) {
                    theme.firstPageAdapter = new ThemeListAdapter(theme, theme.resourceList1);
                    theme.firstPageAdapter.setListView(theme.firstPageGrid);
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    theme.firstPageAdapter.setImageLoader(downloadManager);
                    theme.firstPageGrid.setAdapter(theme.firstPageAdapter);
                    // The empty view is set only while the list is empty and is never removed;
                    // AdapterView itself switches back to the grid once the adapter reports items.
                    if (theme.resourceList1.size() == 0) {
                        theme.firstPageGrid.setEmptyView(theme.firstPageTitle);
                    }
                } else {
                    theme.firstPageAdapter.notifyDataSetChanged();
                    if (theme.resourceList1.size() == 0) {
                        theme.firstPageGrid.setEmptyView(theme.firstPageTitle);
                    }
                }
                // Hiding the container and setting loaded1 to false happen on every success, first
                // page or not; the failure branch leaves loaded1 unchanged.
                theme.firstPageContainer.setVisibility(View.GONE);
                theme.loaded1 = false;
            } else if (index == 2) {
                if (theme.secondPageGrid.getAdapter() == null) {
                    theme.secondPageAdapter = new ThemeListAdapter(theme, theme.resourceList2);
                    theme.secondPageAdapter.setListView(theme.secondPageGrid);
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    theme.secondPageAdapter.setImageLoader(downloadManager);
                    theme.secondPageGrid.setAdapter(theme.secondPageAdapter);
                    if (theme.resourceList2.size() == 0) {
                        theme.secondPageGrid.setEmptyView(theme.secondPageTitle);
                    }
                } else {
                    theme.secondPageAdapter.notifyDataSetChanged();
                    if (theme.resourceList2.size() == 0) {
                        theme.secondPageGrid.setEmptyView(theme.secondPageTitle);
                    }
                }
                theme.secondPageContainer.setVisibility(View.GONE);
                theme.loaded2 = false;
            } else if (index == 3) {
                // The grid is chosen by theme.rankPeriod as it stands when the message is handled,
                // not by which task sent it, because ListThree, ListFour and ListFive all send 3.
                // For example, with rankPeriod "month" the result goes to thirdPageGrid1 over
                // resourceList4. Any other value matches no branch, and only the loading views
                // change.
                if ("week".equals(theme.rankPeriod)) {
                    if (theme.thirdPageGrid0.getAdapter() == null) {
                        theme.thirdPageAdapter0 = new ThemeListAdapter(theme, theme.resourceList3);
                        theme.thirdPageAdapter0.setListView(theme.thirdPageGrid0);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.thirdPageAdapter0.setImageLoader(downloadManager);
                        theme.thirdPageGrid0.setAdapter(theme.thirdPageAdapter0);
                        if (theme.resourceList3.size() == 0) {
                            theme.thirdPageGrid0.setEmptyView(theme.thirdPageTitle0);
                        }
                    } else {
                        theme.thirdPageAdapter0.notifyDataSetChanged();
                        if (theme.resourceList3.size() == 0) {
                            theme.thirdPageGrid0.setEmptyView(theme.thirdPageTitle0);
                        }
                    }
                    theme.thirdPageContainer0.setVisibility(View.GONE);
                    theme.loaded3 = false;
                } else if ("month".equals(theme.rankPeriod)) {
                    if (theme.thirdPageGrid1.getAdapter() == null) {
                        theme.thirdPageAdapter1 = new ThemeListAdapter(theme, theme.resourceList4);
                        theme.thirdPageAdapter1.setListView(theme.thirdPageGrid1);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.thirdPageAdapter1.setImageLoader(downloadManager);
                        theme.thirdPageGrid1.setAdapter(theme.thirdPageAdapter1);
                        if (theme.resourceList4.size() == 0) {
                            theme.thirdPageGrid1.setEmptyView(theme.thirdPageTitle1);
                        }
                    } else {
                        theme.thirdPageAdapter1.notifyDataSetChanged();
                        if (theme.resourceList4.size() == 0) {
                            theme.thirdPageGrid1.setEmptyView(theme.thirdPageTitle1);
                        }
                    }
                    theme.thirdPageContainer1.setVisibility(View.GONE);
                    theme.loaded4 = false;
                } else if ("total".equals(theme.rankPeriod)) {
                    if (theme.thirdPageGrid2.getAdapter() == null) {
                        theme.thirdPageAdapter2 = new ThemeListAdapter(theme, theme.resourceList5);
                        theme.thirdPageAdapter2.setListView(theme.thirdPageGrid2);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.thirdPageAdapter2.setImageLoader(downloadManager);
                        theme.thirdPageGrid2.setAdapter(theme.thirdPageAdapter2);
                        if (theme.resourceList5.size() == 0) {
                            theme.thirdPageGrid2.setEmptyView(theme.thirdPageTitle2);
                        }
                    } else {
                        theme.thirdPageAdapter2.notifyDataSetChanged();
                        if (theme.resourceList5.size() == 0) {
                            theme.thirdPageGrid2.setEmptyView(theme.thirdPageTitle2);
                        }
                    }
                    theme.thirdPageContainer2.setVisibility(View.GONE);
                    theme.loaded5 = false;
                }
            } else if (index == 4) {
                // The fourth page follows the same scheme keyed by defaultRankPeriod: "week" uses
                // resourceList6 and grid 0, "month" uses resourceList7 and grid 1, "total" uses
                // resourceList8 and grid 2. ListSix and ListSeven both send 4.
                if ("week".equals(theme.defaultRankPeriod)) {
                    if (theme.fourthPageGrid0.getAdapter() == null) {
                        theme.fourthPageAdapter0 = new ThemeListAdapter(theme, theme.resourceList6);
                        theme.fourthPageAdapter0.setListView(theme.fourthPageGrid0);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.fourthPageAdapter0.setImageLoader(downloadManager);
                        theme.fourthPageGrid0.setAdapter(theme.fourthPageAdapter0);

                        if (theme.resourceList6.size() == 0) {
                            theme.fourthPageGrid0.setEmptyView(theme.fourthPageTitle0);
                        }
                    } else {
                        theme.fourthPageAdapter0.notifyDataSetChanged();
                        if (theme.resourceList6.size() == 0) {
                            theme.fourthPageGrid0.setEmptyView(theme.fourthPageTitle0);
                        }
                    }
                    theme.fourthPageContainer0.setVisibility(View.GONE);
                    theme.loaded6 = false;
                } else if ("month".equals(theme.defaultRankPeriod)) {
                    if (theme.fourthPageGrid1.getAdapter() == null) {
                        theme.fourthPageAdapter1 = new ThemeListAdapter(theme, theme.resourceList7);
                        theme.fourthPageAdapter1.setListView(theme.fourthPageGrid1);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.fourthPageAdapter1.setImageLoader(downloadManager);
                        theme.fourthPageGrid1.setAdapter(theme.fourthPageAdapter1);

                        if (theme.resourceList7.size() == 0) {
                            theme.fourthPageGrid1.setEmptyView(theme.fourthPageTitle1);
                        }
                    } else {
                        theme.fourthPageAdapter1.notifyDataSetChanged();
                        if (theme.resourceList7.size() == 0) {
                            theme.fourthPageGrid1.setEmptyView(theme.fourthPageTitle1);
                        }
                    }
                    theme.fourthPageContainer1.setVisibility(View.GONE);
                    theme.loaded7 = false;
                } else if ("total".equals(theme.defaultRankPeriod)) {
                    if (theme.fourthPageGrid2.getAdapter() == null) {
                        theme.fourthPageAdapter2 = new ThemeListAdapter(theme, theme.resourceList8);
                        theme.fourthPageAdapter2.setListView(theme.fourthPageGrid2);
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        theme.fourthPageAdapter2.setImageLoader(downloadManager);
                        theme.fourthPageGrid2.setAdapter(theme.fourthPageAdapter2);

                        if (theme.resourceList8.size() == 0) {
                            theme.fourthPageGrid2.setEmptyView(theme.fourthPageTitle2);
                        }
                    } else {
                        theme.fourthPageAdapter2.notifyDataSetChanged();
                        if (theme.resourceList8.size() == 0) {
                            theme.fourthPageGrid2.setEmptyView(theme.fourthPageTitle2);
                        }
                    }
                    theme.fourthPageContainer2.setVisibility(View.GONE);
                    theme.loaded8 = false;
                }
            }
            //失败 显示重试页面
        } else if (result == 1) {
            // Failure hides the grid and its container and shows the retry bar. The arrow gets a
            // new listener on each failure, replacing any earlier one, and that listener restarts
            // the load task for the same list.
            if (index == 1) {
                theme.firstPageGrid.setVisibility(View.GONE);
                theme.firstPageContainer.setVisibility(View.GONE);
                theme.firstPageBar.setVisibility(View.VISIBLE);
                theme.firstPageArrow.setOnClickListener(new ListOneRetryListener(this));
            } else if (index == 2) {
                theme.secondPageGrid.setVisibility(View.GONE);
                theme.secondPageContainer.setVisibility(View.GONE);
                theme.secondPageBar.setVisibility(View.VISIBLE);
                theme.secondPageArrow.setOnClickListener(new ListTwoRetryListener(this));
            } else if (index == 3) {
                // As on success, the failing grid is picked by rankPeriod at handling time; the
                // week, month and total arrows restart ListThree, ListFour and ListFive
                // respectively.
                if ("week".equals(theme.rankPeriod)) {
                    theme.thirdPageGrid0.setVisibility(View.GONE);
                    theme.thirdPageContainer0.setVisibility(View.GONE);
                    theme.thirdPageBar0.setVisibility(View.VISIBLE);
                    theme.thirdPageArrow0.setOnClickListener(new ListThreeRetryListener(this));
                } else if ("month".equals(theme.rankPeriod)) {
                    theme.thirdPageGrid1.setVisibility(View.GONE);
                    theme.thirdPageContainer1.setVisibility(View.GONE);
                    theme.thirdPageBar1.setVisibility(View.VISIBLE);
                    theme.thirdPageArrow1.setOnClickListener(new ListFourRetryListener(this));
                } else if ("total".equals(theme.rankPeriod)) {
                    theme.thirdPageGrid2.setVisibility(View.GONE);
                    theme.thirdPageContainer2.setVisibility(View.GONE);
                    theme.thirdPageBar2.setVisibility(View.VISIBLE);
                    theme.thirdPageArrow2.setOnClickListener(new ListFiveRetryListener(this));
                }
            } else if (index == 4) {
                // Picked by defaultRankPeriod at handling time; the week and month arrows restart
                // ListSix and ListSeven.
                if ("week".equals(theme.defaultRankPeriod)) {
                    theme.fourthPageGrid0.setVisibility(View.GONE);
                    theme.fourthPageContainer0.setVisibility(View.GONE);
                    theme.fourthPageBar0.setVisibility(View.VISIBLE);
                    theme.fourthPageArrow0.setOnClickListener(new ListSixRetryListener(this));
                } else if ("month".equals(theme.defaultRankPeriod)) {
                    theme.fourthPageGrid1.setVisibility(View.GONE);
                    theme.fourthPageContainer1.setVisibility(View.GONE);
                    theme.fourthPageBar1.setVisibility(View.VISIBLE);
                    theme.fourthPageArrow1.setOnClickListener(new ListSevenRetryListener(this));
                } else if ("total".equals(theme.defaultRankPeriod)) {
                    theme.fourthPageGrid2.setVisibility(View.GONE);
                    theme.fourthPageContainer2.setVisibility(View.GONE);
                    theme.fourthPageBar2.setVisibility(View.VISIBLE);
                    // Unlike the other bars, this arrow gets a RefreshClickListener, built from
                    // this handler in the same way as the retry listeners.
                    theme.fourthPageArrow2.setOnClickListener(new RefreshClickListener(this));
                }
            }
        }
    }
}

/*
 * Marks every page adapter of the desk theme as invalid so each attached list rebuilds from
 * scratch. As a Runnable it can be posted to a handler or run directly, and it keeps no state
 * beyond the theme it was built with.
 */
package com.jalvaza.store.context;

class AdapterRefresher implements Runnable {
    final DeskTheme theme;

    AdapterRefresher(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public void run() {
        // Adapters that are still null are skipped, so running this before a page has an adapter
        // leaves that page alone instead of throwing; the eight checks are independent.
        if (theme.firstPageAdapter != null) {
            theme.firstPageAdapter.notifyDataSetInvalidated();
        }
        if (theme.secondPageAdapter != null) {
            theme.secondPageAdapter.notifyDataSetInvalidated();
        }
        if (theme.thirdPageAdapter0 != null) {
            theme.thirdPageAdapter0.notifyDataSetInvalidated();
        }
        if (theme.thirdPageAdapter1 != null) {
            theme.thirdPageAdapter1.notifyDataSetInvalidated();
        }
        if (theme.thirdPageAdapter2 != null) {
            theme.thirdPageAdapter2.notifyDataSetInvalidated();
        }
        if (theme.fourthPageAdapter0 != null) {
            theme.fourthPageAdapter0.notifyDataSetInvalidated();
        }
        if (theme.fourthPageAdapter1 != null) {
            theme.fourthPageAdapter1.notifyDataSetInvalidated();
        }
        if (theme.fourthPageAdapter2 != null) {
            theme.fourthPageAdapter2.notifyDataSetInvalidated();
        }
    }
}

/*
 * Restarts the "total" third-page list after a failure. It hides the retry bar, shows the grid and
 * its container, resets nextPage5 to 1 and empties resourceList5, notifying any adapter so no
 * stale rows remain, then starts ListFiveLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListFiveRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListFiveRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.thirdPageBar2.setVisibility(View.GONE);
        handler.theme.thirdPageGrid2.setVisibility(View.VISIBLE);
        handler.theme.thirdPageContainer2.setVisibility(View.VISIBLE);
        handler.theme.nextPage5 = 1;
        handler.theme.resourceList5.clear();
        if (handler.theme.thirdPageAdapter2 != null) {
            handler.theme.thirdPageAdapter2.notifyDataSetChanged();
        }
        new Thread(new ListFiveLoadTask(this)).start();
    }
}

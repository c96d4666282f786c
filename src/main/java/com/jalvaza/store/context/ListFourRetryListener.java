/*
 * Restarts the "month" third-page list after a failure. It hides the retry bar, shows grid and
 * container, resets nextPage4 to 1 and empties resourceList4, notifying any adapter so the grid
 * drops stale rows, then starts ListFourLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListFourRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListFourRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.thirdPageBar1.setVisibility(View.GONE);
        handler.theme.thirdPageGrid1.setVisibility(View.VISIBLE);
        handler.theme.thirdPageContainer1.setVisibility(View.VISIBLE);
        handler.theme.nextPage4 = 1;
        handler.theme.resourceList4.clear();
        if (handler.theme.thirdPageAdapter1 != null) {
            handler.theme.thirdPageAdapter1.notifyDataSetChanged();
        }
        new Thread(new ListFourLoadTask(this)).start();
    }
}

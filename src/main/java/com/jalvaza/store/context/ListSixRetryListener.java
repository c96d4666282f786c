/*
 * Restarts the "week" fourth-page list after a failure. It hides the retry bar, shows grid and
 * container, resets nextPage6 to 1 and clears resourceList6, notifying any adapter so stale rows
 * go, then runs ListSixLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListSixRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListSixRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.fourthPageBar0.setVisibility(View.GONE);
        handler.theme.fourthPageGrid0.setVisibility(View.VISIBLE);
        handler.theme.fourthPageContainer0.setVisibility(View.VISIBLE);
        handler.theme.nextPage6 = 1;
        handler.theme.resourceList6.clear();
        if (handler.theme.fourthPageAdapter0 != null) {
            handler.theme.fourthPageAdapter0.notifyDataSetChanged();
        }
        new Thread(new ListSixLoadTask(this)).start();
    }
}

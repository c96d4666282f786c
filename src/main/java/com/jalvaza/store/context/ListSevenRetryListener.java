/*
 * Restarts the "month" fourth-page list after a failure. It hides the retry bar, shows grid and
 * container, resets nextPage7 to 1 and clears resourceList7, notifying any adapter, then starts
 * ListSevenLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListSevenRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListSevenRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.fourthPageBar1.setVisibility(View.GONE);
        handler.theme.fourthPageGrid1.setVisibility(View.VISIBLE);
        handler.theme.fourthPageContainer1.setVisibility(View.VISIBLE);
        handler.theme.nextPage7 = 1;
        handler.theme.resourceList7.clear();
        if (handler.theme.fourthPageAdapter1 != null) {
            handler.theme.fourthPageAdapter1.notifyDataSetChanged();
        }
        new Thread(new ListSevenLoadTask(this)).start();
    }
}

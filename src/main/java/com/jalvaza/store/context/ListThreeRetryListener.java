/*
 * Restarts the "week" third-page list after a failure. It hides the retry bar, shows grid and
 * container, resets nextPage3 to 1 and clears resourceList3, notifying any adapter, then runs
 * ListThreeLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListThreeRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListThreeRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.thirdPageBar0.setVisibility(View.GONE);
        handler.theme.thirdPageGrid0.setVisibility(View.VISIBLE);
        handler.theme.thirdPageContainer0.setVisibility(View.VISIBLE);
        handler.theme.nextPage3 = 1;
        handler.theme.resourceList3.clear();
        if (handler.theme.thirdPageAdapter0 != null) {
            handler.theme.thirdPageAdapter0.notifyDataSetChanged();
        }
        new Thread(new ListThreeLoadTask(this)).start();
    }
}

/*
 * Restarts the first-page list after a failure. It hides the retry bar, shows grid and container,
 * resets nextPage1 to 1 and clears resourceList1, notifying any adapter so no stale rows show,
 * then runs ListOneLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListOneRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListOneRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.firstPageBar.setVisibility(View.GONE);
        handler.theme.firstPageGrid.setVisibility(View.VISIBLE);
        handler.theme.firstPageContainer.setVisibility(View.VISIBLE);
        handler.theme.nextPage1 = 1;
        handler.theme.resourceList1.clear();
        if (handler.theme.firstPageAdapter != null) {
            handler.theme.firstPageAdapter.notifyDataSetChanged();
        }
        new Thread(new ListOneLoadTask(this)).start();
    }
}

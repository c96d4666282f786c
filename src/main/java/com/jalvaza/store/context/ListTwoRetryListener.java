/*
 * Restarts the second-page list after a failure. It hides the retry bar, shows grid and container,
 * resets nextPage2 to 1 and clears resourceList2, notifying any adapter, then starts
 * ListTwoLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;

class ListTwoRetryListener implements View.OnClickListener {
    final ResultHandler handler;

    ListTwoRetryListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.theme.secondPageBar.setVisibility(View.GONE);
        handler.theme.secondPageGrid.setVisibility(View.VISIBLE);
        handler.theme.secondPageContainer.setVisibility(View.VISIBLE);
        handler.theme.nextPage2 = 1;
        handler.theme.resourceList2.clear();
        if (handler.theme.secondPageAdapter != null) {
            handler.theme.secondPageAdapter.notifyDataSetChanged();
        }
        new Thread(new ListTwoLoadTask(this)).start();
    }
}

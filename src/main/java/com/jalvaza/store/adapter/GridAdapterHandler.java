/*
 * Forwards each message it receives to the owning grid adapter's handleLoadMessage, so the
 * subclass decides how to handle it.
 */
package com.jalvaza.store.adapter;

import android.os.Handler;
import android.os.Message;

class GridAdapterHandler extends Handler {
    final AbstractResourceGridAdapter owner;

    GridAdapterHandler(AbstractResourceGridAdapter owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.handleLoadMessage(msg);
    }

    ;
}

/*
 * Consumes every key event sent to the view it is attached to.
 */
package com.jalvaza.store.context;

import android.view.KeyEvent;
import android.view.View;

class ConsumeKeyListener implements View.OnKeyListener {
    final DeskTheme theme;

    ConsumeKeyListener(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // Returning true marks each event as handled, so the view's default key handling never
        // runs.
        return true;
    }
}

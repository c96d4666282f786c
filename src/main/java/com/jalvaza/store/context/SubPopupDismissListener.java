/*
 * On dismiss of its popup, this also dismisses the theme's subclassPopup, so closing one closes
 * both.
 */
package com.jalvaza.store.context;

import android.widget.PopupWindow;

class SubPopupDismissListener implements PopupWindow.OnDismissListener {
    final DeskTheme theme;

    SubPopupDismissListener(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public void onDismiss() {
        theme.subclassPopup.dismiss();
    }
}

/*
 * When the popup it is attached to closes, this also closes classPopup and hides the loading icon.
 */
package com.jalvaza.store.context;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DeskTheme theme;

    PopupDismissListener(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public void onDismiss() {
        theme.classPopup.dismiss();
        // 8 is the value of View.GONE, so the icon also gives up its layout space.
        theme.loadingIcon.setVisibility(8);
    }
}

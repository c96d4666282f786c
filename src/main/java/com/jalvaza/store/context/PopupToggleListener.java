/*
 * Toggles the class popups: hides both if the class popup is showing and shows both if it exists
 * but is hidden. If it has not been built yet, it starts TypeListLoadTask on a new thread to fetch
 * the types instead.
 */
package com.jalvaza.store.context;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {
	
	final DeskTheme theme;
	PopupToggleListener(DeskTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {
		if (theme.classPopup != null && theme.classPopup.isShowing()) {
			theme.loadingIcon.setVisibility(View.GONE);
			theme.classPopup.dismiss();
			theme.subclassPopup.dismiss();
		} else if (theme.classPopup != null && !theme.classPopup.isShowing()) {
			theme.loadingIcon.setVisibility(View.VISIBLE);
			// The subclass popup is shown under backImage first, then the class popup under
			// titleText, raised by one pixel.
			theme.subclassPopup.showAsDropDown(theme.backImage);
			theme.classPopup.showAsDropDown(theme.titleText, 0, -1);
		} else {
			new Thread(new TypeListLoadTask(this)).start();
		}
	}
}

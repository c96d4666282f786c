/*
 * Dismiss button handler; removes every overlay window through removeViews, which expects the
 * showContainer layout.
 */
package com.jalvaza.launcher3d.activity;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
	final GuideOverlay overlay;

	OverlayClickListener(GuideOverlay guideOverlay) {
		overlay = guideOverlay;
	}

	@Override
	public void onClick(View view) {
		System.out.println("是否触发事件");
		overlay.removeViews();
	}
}

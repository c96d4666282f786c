package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The preview strip of the detail page: a Gallery that moves one image per fling.
 */
public class ThemePreviewGallery extends Gallery {

	public ThemePreviewGallery(Context context) {
		super(context);
	}

	public ThemePreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One item per fling, in the fling's direction.
		boolean left = e1 != null && e2 != null && e2.getX() > e1.getX();
		onKeyDown(left ? android.view.KeyEvent.KEYCODE_DPAD_LEFT : android.view.KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}

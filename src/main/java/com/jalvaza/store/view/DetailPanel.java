package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical panel of the detail page that holds the info header and the comments.
 */
public class DetailPanel extends LinearLayout {

	public DetailPanel(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public DetailPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}

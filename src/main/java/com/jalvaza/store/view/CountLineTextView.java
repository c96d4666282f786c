package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The description text of the detail page. It shows at most {@link #COLLAPSED_LINES} lines and a
 * tap shows all of them, or folds them again.
 */
public class CountLineTextView extends TextView implements View.OnClickListener {

	public static final int COLLAPSED_LINES = 4;
	private boolean expanded = false;

	public CountLineTextView(Context context) {
		super(context);
		init();
	}

	public CountLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}

package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The result list of the search screen. Rows hold buttons, so the list keeps its items focusable
 * only through their rows, and a tap on the row still reaches the item click listener.
 */
public class SearchListView extends ListView {

	public SearchListView(Context context) {
		super(context);
		setItemsCanFocus(false);
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setItemsCanFocus(false);
	}
}

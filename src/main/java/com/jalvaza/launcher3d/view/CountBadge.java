/*
 * A badge image with a same-sized, centered text label child that starts empty. setCount writes
 * the number as decimal text, and setOffset passes the same value to the label so both change
 * together.
 */
package com.jalvaza.launcher3d.view;

import android.content.res.Resources;

import com.jalvaza.gl.AppContext;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.text.Alignment;
import com.jalvaza.launcher3d.R;

class CountBadge extends AlphaImage {
	private TextLabel label;

	public CountBadge(float w, float h, Task texture) {
		super(w, h, texture);
		Resources res = AppContext.getResources();
		int labelSize = res.getDimensionPixelOffset(R.dimen.badge_label_size);
		int bounds = res.getDimensionPixelOffset(R.dimen.badge_label_bounds);
		label = new TextLabel(w, h, "", Alignment.CENTER, labelSize, bounds);
		addChild(label);

	}

	@Override
	public void setOffset(float t) {
		super.setOffset(t);
		label.setOffset(t);
	}

	void setCount(int count) {
		label.setLabel(String.valueOf(count));
	}

}

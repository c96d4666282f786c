/*
 * totalItems and currentItem are the only state, and each setter invalidates the view so onDraw
 * repaints. attach keeps both following a Gallery by replacing the gallery's selection listener.
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The row of page dots under a preview gallery: one dot per item, the current one filled.
 */
public class PreviewPager extends View {

	private int totalItems;
	private int currentItem;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PreviewPager(Context context) {
		super(context);
	}

	public PreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
		// Keeps the marked dot in range when the count shrinks. For example, current 5 with a new
		// total of 3 becomes 2, and a total of 0 gives 0.
		if (currentItem >= totalItems) {
			currentItem = Math.max(0, totalItems - 1);
		}
		invalidate();
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		invalidate();
	}

	/**
	 * Follows the gallery: the dots count its items and mark the selected one. The gallery's
	 * selection listener is taken over for that.
	 */
	public void attach(Gallery gallery) {
		// A gallery without an adapter counts as zero items, and no selection (a negative
		// position) counts as item 0.
		setTotalItems(gallery.getAdapter() == null ? 0 : gallery.getAdapter().getCount());
		setCurrentItem(gallery.getSelectedItemPosition() < 0 ? 0 : gallery.getSelectedItemPosition());
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The count is read again on each selection, so items the adapter gains after
				// attach get their dots.
				setTotalItems(parent.getCount());
				setCurrentItem(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot is 8dp converted to pixels. At density 2, 5 items ask for 5*16*2 = 160px of
		// width and 32px of height, within the parent's spec.
		int dot = (int) (8 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(totalItems * dot * 2, widthMeasureSpec),
				resolveSize(dot * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (totalItems <= 0) {
			return;
		}
		float radius = 3 * getResources().getDisplayMetrics().density;
		float step = radius * 4;
		// Centres the row. At density 2 the step is 24px, so 5 dots span 96px between the outer
		// centres, and on a 160px view the first centre sits at 32px.
		float x = (getWidth() - step * (totalItems - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < totalItems; i++) {
			paint.setColor(i == currentItem ? 0xff0bb2ff : 0xffbbbbbb);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}

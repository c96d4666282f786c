/*
 * Stacks every child in the same area and places each one by its own gravity. onMeasure measures
 * each child whose visibility is not 2, takes the largest width and height including margins, and
 * resolves its own size against the specs. It then measures the children that fill the layout a
 * second time at that size. onLayout reads each child's GravityParams gravity to set a local
 * translation, turning fixed-point sizes (thousandths, per MeasureSpecs) into floats.
 */
package com.jalvaza.layout.gravity;

import android.view.Gravity;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;

import java.util.ArrayList;

/**
 * A layout that stacks its children on top of each other and places each child by its gravity.
 */
public class GravityLayout extends GLView {
	/**
	 * Cleared and refilled on every onMeasure call, so entries never carry over from an earlier
	 * pass.
	 */
	private final ArrayList<GLView> stretchChildren = new ArrayList<GLView>();

	public GravityLayout(String name) {
		super(name);
	}

	protected GravityParams defaultLayoutParams() {
		// Width, height and depth of -1; onMeasure treats a width or height of -1 as filling this
		// layout.
		return new GravityParams(-1, -1, -1);
	}

	@Override
	protected LayoutParams createDefaultLayoutParams() {
		return defaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof GravityParams;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		int count = childCount;

		// False only when both specs carry mode 1073741824; only then are no fill children
		// collected.
		boolean stretchableWidth = MeasureSpecs.getMode(widthSpec) != 1073741824
				|| MeasureSpecs.getMode(heightSpec) != 1073741824;
		stretchChildren.clear();
		int maxWidth = 0;
		int maxHeight = 0;

		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() != 2) {
				measureChildWithMargins(child, widthSpec, 0, heightSpec, 0, depthSpec, 0);
				GravityParams lp = (GravityParams) child.getLayoutParams();
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

				if (stretchableWidth && (lp.width == -1 || lp.height == -1)) {
					stretchChildren.add(child);
				}
			}
		}

		// Adds this view's own leading margin and padding before resolving, since the child
		// extents carry only child margins.
		maxWidth += leftMargin + leftPadding;
		maxHeight += topMargin + topPadding;

		setMeasuredSize(resolveSize(maxWidth, widthSpec), resolveSize(maxHeight, heightSpec), MeasureSpecs.getSize(depthSpec));

		// children that fill this layout are measured again once its own size is known
		int len = stretchChildren.size();
		// The second measure runs only when two or more children were collected; a single one
		// keeps its first measurement.
		if (len > 1) {
			for (int i = 0; i < len; i++) {
				GLView child = stretchChildren.get(i);
				GravityParams lp = (GravityParams) child.getLayoutParams();

				// A -1 width gets an exact spec of the measured width less margins and padding,
				// e.g. 100000 measured, 2000 leftMargin, 0 leftPadding, child margins 1000 and
				// 1000 gives 96000; any other width goes through childMeasureSpec.
				int matchParentSpecWidth = lp.width == -1 ? MeasureSpecs.makeSpec(getMeasuredWidth() - leftMargin - leftPadding - lp.leftMargin
						- lp.rightMargin, 1073741824) : childMeasureSpec(widthSpec, leftMargin + leftPadding + lp.leftMargin + lp.rightMargin, lp.width);

				int matchParentSpecHeight = lp.height == -1 ? MeasureSpecs.makeSpec(getMeasuredHeight() - topMargin - topPadding - lp.topMargin
						- lp.bottomMargin, 1073741824) : childMeasureSpec(heightSpec, topMargin + topPadding + lp.topMargin + lp.bottomMargin, lp.height);

				child.measure(matchParentSpecWidth, matchParentSpecHeight, depthSpec);
			}
		}
	}

	@Override
	protected LayoutParams adjustLayoutParams(LayoutParams p) {
		return convertLayoutParams(p);
	}
	
	protected GravityParams convertLayoutParams(LayoutParams p) {
		return new GravityParams(p);
	}

	@Override
	protected void onLayout() {
		int count = childCount;

		final int parentLeft = leftMargin;
		final int parentRight = getMeasuredWidth() - leftPadding;

		final int parentBottom = getMeasuredHeight() - topMargin;
		final int parentTop = topPadding;

		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() != 2) {
				final GravityParams lp = (GravityParams) child.getLayoutParams();

				final int width = child.getMeasuredWidth();
				final int height = child.getMeasuredHeight();
				final int depth = lp.frontMargin;

				int childLeft;
				int childTop;

				int gravity = lp.gravity;
				if (gravity == -1) {
					// 51 has low bits 3 and masked bits 48, which select the Gravity.LEFT and
					// Gravity.TOP cases below.
					gravity = 51;
				}

				final int layoutDirection = gravity & 7;
				final int verticalGravity = gravity & 112;

				switch (layoutDirection & 7) {
					case Gravity.CENTER_HORIZONTAL:
						childLeft = (parentRight - parentLeft - width) / 2 + parentLeft + lp.leftMargin - lp.rightMargin;
						break;
					case Gravity.RIGHT:
						childLeft = parentRight - width - lp.rightMargin;
						break;
					case Gravity.LEFT:
					default:
						childLeft = parentLeft + lp.leftMargin;
				}

				// TOP puts the child's far edge at parentBottom less its top margin, while BOTTOM
				// and any unmatched value start it at topPadding plus its bottom margin.
				switch (verticalGravity) {
					case Gravity.TOP:
						childTop = parentBottom - height - lp.topMargin;
						break;
					case Gravity.CENTER_VERTICAL:
						childTop = (parentBottom - parentTop - height) / 2 + parentTop + lp.bottomMargin - lp.topMargin;
						break;
					case Gravity.BOTTOM:
					default:
						childTop = parentTop + lp.bottomMargin;
						break;
				}

				// Depth comes only from the child's front margin, not from any measured depth.
				child.setLocalTranslation(MeasureSpecs.toFloat(childLeft), MeasureSpecs.toFloat(childTop), MeasureSpecs.toFloat(depth));
			}
		}
	}
}

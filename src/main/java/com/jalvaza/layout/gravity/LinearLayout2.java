/*
 * Lines children up one after another, horizontally when orientation is 0 and vertically
 * otherwise. onMeasure and onLayout both dispatch on orientation. The measure pass stores the run
 * length in totalLength, which the matching layout pass reads to offset the run by the container
 * gravity, so measure must run before layout. Vertical measuring splits leftover height among
 * weighted children; horizontal measuring also grows to fit the bounds of the shape's mesh.
 * Children are stacked in depth by their front and back margins at negative z.
 */
package com.jalvaza.layout.gravity;

import android.view.Gravity;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;

import engine.scene.node.bounds.TransformNode;

public class LinearLayout2 extends GLView {
	/**
	 * When true, layout adds measuredDepth / count between the children's depth slots.
	 */
	private boolean distributeSpace = false;
	/**
	 * Set by the measure pass and read by the layout pass for centered, top or right placement of
	 * the whole run.
	 */
	private int totalLength;

	// 0 lays the children out horizontally, anything else vertically
	private int orientation = 0;
	/**
	 * With this default, neither horizontal case in layoutHorizontal matches, so children start at
	 * leftMargin, and layoutVertical starts them at topPadding.
	 */
	private int gravity = Gravity.START | Gravity.BOTTOM;

	public LinearLayout2() {}

	public LinearLayout2(String name) {
		super(name);
	}

	@Override
	protected LayoutParams createDefaultLayoutParams() {
		return defaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof LinearLayoutParams;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		if (orientation == 0) {
			measureHorizontal(widthSpec, heightSpec, depthSpec);
		} else {
			measureVertical(widthSpec, heightSpec, depthSpec);
		}
	}

	@Override
	protected LayoutParams adjustLayoutParams(LayoutParams p) {
		return convertLayoutParams(p);
	}
	
	protected LinearLayoutParams convertLayoutParams(LayoutParams p) {
		return new LinearLayoutParams(p);
	}

	/**
	 * 0 for horizontal, anything else for vertical.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * The horizontal orientation uses the horizontal part of the gravity, the vertical orientation the vertical part.
	 */
	public void setGravity(int gravity) {
		// Only stores the value; the next layout pass reads it.
		if (this.gravity != gravity) {
			this.gravity = gravity;
		}
	}

	@Override
	protected void onLayout() {
		if (orientation == 0) {
			layoutHorizontal();
		} else {
			layoutVertical();
		}
	}

	/**
	 * Measure children in horizontal orientation, also taking the size of the shape into account.
	 */
	void measureHorizontal(int widthSpec, int heightSpec, int depthSpec) {
		int count = childCount;

		int maxHeight = 0;
		int childDepth = 0;

		int widthTotal = 0;

		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			// Every child is measured with this layout's specs unchanged, whatever its visibility,
			// and all widths and depths are summed.
			measureChild(child, widthSpec, heightSpec, depthSpec);
			widthTotal += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			childDepth += child.getMeasuredDepth();
		}

		RenderItem item = getShape();

		if (item != null && item.getMesh() != null) {
			Mesh mesh = item.getMesh();

			// Fits the mesh bounds, creating a TransformNode if none is set, and stores them back;
			// its float size becomes thousandths, e.g. width 1.5 gives 1500, a lower bound once
			// resolved against widthSpec.
			TransformNode transform = (TransformNode) mesh.getBounds();
			transform = (transform == null ? new TransformNode() : transform);
			transform.fit(mesh);
			mesh.setBounds(transform);

			float width = transform.getWidth();
			float height = transform.getHeight();

			transform.refresh();

			widthTotal = Math.max(widthTotal, resolveSize(MeasureSpecs.toFixedPoint(width), widthSpec));
			maxHeight = Math.max(maxHeight, resolveSize(MeasureSpecs.toFixedPoint(height), heightSpec));
		}

		// Child margins are not included here, though layoutHorizontal adds them when placing
		// children.
		totalLength = widthTotal;

		int measuredWidth = resolveSize(widthTotal, widthSpec);
		int measuredHeight = resolveSize(maxHeight, heightSpec);
		int measuredDepth = resolveSize(childDepth, depthSpec);

		// The shape size is a floor for the final width and height.
		setMeasuredSize(Math.max(measuredWidth, getShapeWidth()), Math.max(measuredHeight, getShapeHeight()), measuredDepth);
	}

	/**
	 * Measure children in vertical orientation.
	 */
	void measureVertical(int widthSpec, int heightSpec, int depthSpec) {
		int count = childCount;

		int maxWidth = 0;
		int heightTotal = 0;

		final int widthMode = MeasureSpecs.getMode(widthSpec);
		final int heightMode = MeasureSpecs.getMode(heightSpec);

		int maxChildHeight = Integer.MIN_VALUE;
		int totalWeight = 0;

		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			final LinearLayoutParams lp = (LinearLayoutParams) child.getLayoutParams();

			totalWeight += lp.weight;

			// With height mode 1073741824 a weighted child is not measured yet; only its margins
			// are reserved and it gets its share in the weight pass.
			if (heightMode == 1073741824 && lp.weight > 0) {
				heightTotal += lp.topMargin + lp.bottomMargin;
			} else {
				int oldWeight = Integer.MIN_VALUE;
				// A weighted child is measured with height -2 for this pass, and its height is
				// written as 0 afterwards, which the weight pass checks.
				if (lp.weight > 0) {
					oldWeight = 0;
					lp.height = -2;
				}

				// Once any weight has been seen, the child is offered the full height rather than
				// what its earlier siblings used.
				int usedHeight = totalWeight == 0 ? heightTotal : 0;
				measureChildWithMargins(child, widthSpec, 0, heightSpec, usedHeight, depthSpec, 0);

				if (oldWeight != Integer.MIN_VALUE) {
					lp.height = oldWeight;
				}

				final int childHeight = child.getMeasuredHeight();

				// Math.max keeps the total from falling if the addition overflows int.
				heightTotal = Math.max(heightTotal, heightTotal + childHeight + lp.topMargin + lp.bottomMargin);
				maxChildHeight = Math.max(childHeight, maxChildHeight);
				maxWidth = Math.max(child.getMeasuredWidth(), maxWidth);
			}

			if (widthMode != 1073741824 && lp.width == -1) {
				// the width is left as it is
			}

			totalLength = heightTotal;
		}

		// without an exact height every child counts as tall as the tallest one
		if (heightMode == Integer.MIN_VALUE || heightMode == 0) {
			heightTotal = 0;

			for (int i = 0; i < count; i++) {
				GLView child = getChildAt(i);

				if (child.getVisibility() == 2)
					continue;

				final LinearLayoutParams lp = (LinearLayoutParams) child.getLayoutParams();
				final int totalLength = heightTotal;
				heightTotal = Math.max(heightTotal, totalLength + maxChildHeight + lp.topMargin + lp.bottomMargin);
			}
		}

		heightTotal += topMargin + topPadding;
		totalLength = heightTotal;

		int heightSize = resolveSize(heightTotal, heightSpec);
		// Positive when the resolved size leaves room, negative when the children need more than
		// it allows.
		int delta = heightSize - heightTotal;

		if (delta != 0 && totalWeight > 0.0f) {
			float weightSum = totalWeight;

			heightTotal = 0;

			for (int i = 0; i < count; i++) {
				GLView child = getChildAt(i);
				if (child.getVisibility() == 2) {
					continue;
				}

				LinearLayoutParams lp = (LinearLayoutParams) child.getLayoutParams();
				float weight = lp.weight;

				if (weight > 0) {
					// E.g. delta 30000, weights 1 then 2: the first gets 10000, then weightSum 2
					// and delta 20000 give the second 20000; subtracting lets the last weighted
					// child absorb rounding.
					int share = (int) (delta * weight / weightSum);

					weightSum -= weight;
					delta -= share;

					int childWidthMeasureSpec = childMeasureSpec(widthSpec, leftMargin + leftPadding + lp.leftMargin + lp.rightMargin, lp.width);

					// Both branches measure the child at exactly its share, clamped to 0.
					if (lp.height == 0 && heightMode == 1073741824) {
						final int measuredHeight = share > 0 ? share : 0;
						child.measure(childWidthMeasureSpec, MeasureSpecs.makeSpec(measuredHeight, 1073741824), depthSpec);
					} else {
						final int deflatedMeasuredHeight = share < 0 ? 0 : share;
						child.measure(childWidthMeasureSpec, MeasureSpecs.makeSpec(deflatedMeasuredHeight, 1073741824), depthSpec);
					}
				}

				maxWidth = Math.max(maxWidth, lp.leftMargin + lp.rightMargin + child.getMeasuredWidth());
				final int totalLength = heightTotal;
				heightTotal = Math.max(totalLength, totalLength + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}

			heightTotal += topMargin + topPadding;
			// Layout then sees the resolved height, so its gravity offset is 0 unless the shape
			// height enlarged the view.
			totalLength = heightSize;
		} else {
			// With width mode 0, visible weighted children are measured again at their own width
			// and the tallest child's height.
			if (widthMode == 0) {
				for (int i = 0; i < count; i++) {
					GLView child = getChildAt(i);
					if (child != null && child.getVisibility() == 0) {
						final LinearLayoutParams lp = (LinearLayoutParams) child.getLayoutParams();
						if (lp.weight > 0) {
							child.measure(MeasureSpecs.makeSpec(child.getMeasuredWidth(), 1073741824),
									MeasureSpecs.makeSpec(maxChildHeight, 1073741824), depthSpec);
						}
					}
				}
			}
		}

		maxWidth += leftMargin + leftPadding;
		// Depth comes from the spec size, not from the children.
		int childDepth = MeasureSpecs.getSize(depthSpec);
		setMeasuredSize(resolveSize(Math.max(maxWidth, getShapeWidth()), widthSpec),
				Math.max(heightSize, getShapeHeight()),
				resolveSize(childDepth, depthSpec));
	}

	/**
	 * Position children in a vertical orientation
	 */
	void layoutVertical() {
		int count = childCount;

		int pos;

		final int childLeft = leftMargin;
		int childTop;
		final int width = measuredWidth;
		final int height = measuredHeight;
		final int depth = measuredDepth;

		int paddingWidth = width - leftMargin - leftPadding;

		final int extraDepth = distributeSpace ? depth / count : 0;

		// E.g. height 100000, totalLength 60000, topMargin 0: TOP gives 40000 so the run ends at
		// the top edge, and CENTER_VERTICAL gives topPadding plus 20000.
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.TOP:
				childTop = topMargin + height - totalLength;
				break;
			case Gravity.CENTER_VERTICAL:
				childTop = topPadding + (height - totalLength) / 2;
				break;
			case Gravity.BOTTOM:
			default:
				childTop = topPadding;
		}

		int childFront = 0;
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			LinearLayoutParams lp = (LinearLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int childDepth = child.getMeasuredDepth();

			pos = lp.gravity;

			// A child gravity of -1 masks to 7, matches no case and falls to left placement.
			switch (pos & 7) {
				case Gravity.CENTER_HORIZONTAL:
					pos = childLeft + (paddingWidth - childWidth) / 2 + lp.leftMargin - lp.rightMargin;
					break;
				case 5:
					pos = width - leftPadding - childWidth - lp.rightMargin;
					break;
				case Gravity.LEFT:
				default:
					pos = childLeft + lp.leftMargin;
					break;
			}

			// The bottom margin is added before placing and the top margin and height after, so
			// each child starts above the previous one.
			childTop += lp.bottomMargin;

			childFront += lp.frontMargin;

			// z is negated so each later child sits further back by the depth consumed so far.
			child.setLocalTranslation(MeasureSpecs.toFloat(pos), MeasureSpecs.toFloat(childTop), MeasureSpecs.toFloat(-childFront));

			childTop += lp.topMargin;
			childTop += childHeight;

			childFront += extraDepth;
			childFront += childDepth;
			childFront += lp.backMargin;
		}
	}

	/**
	 * Position children in a horizontal orientation.
	 */
	void layoutHorizontal() {
		int count = childCount;

		int childLeft = leftMargin;
		final int width = measuredWidth;
		final int height = measuredHeight;
		final int depth = measuredDepth;

		final int extraDepth = distributeSpace ? depth / count: 0;

		// START and LEFT match neither case, leaving children at leftMargin.
		switch (gravity & (Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.RELATIVE_LAYOUT_DIRECTION)) {
			case Gravity.CENTER_HORIZONTAL:
				childLeft = leftMargin + (width - totalLength) / 2;
				break;
			case Gravity.RIGHT:
				childLeft = leftMargin + width - totalLength;
				break;
		}

		// The run begins at this view's front margin, where the vertical layout begins at 0.
		int childFront = frontMargin;
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childDepth = child.getMeasuredDepth();

			childLeft += params.leftMargin;
			childFront += params.frontMargin;

			// y is always 0; children are not placed vertically in this orientation.
			child.setLocalTranslation(MeasureSpecs.toFloat(childLeft), 0, MeasureSpecs.toFloat(-childFront));

			childLeft += params.rightMargin;
			childLeft += childWidth;

			childFront += extraDepth;
			childFront += childDepth;
			childFront += params.backMargin;
		}
	}

	protected LinearLayoutParams defaultLayoutParams() {
		// Weight starts at 0 and gravity at -1, so children take no leftover height and align
		// left.
		return new LinearLayoutParams(-2, -2, -2);
	}
}

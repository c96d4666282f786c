package com.jalvaza.gl.view;

import com.jalvaza.layout.gravity.MeasureSpecs;

/**
 * Size and margins a view asks of its parent, in fixed-point thousandths of a world unit
 * (MeasureSpecs). A size of -1 fills the parent and -2 wraps the content.
 */
public class LayoutParams {
	public int width;
	public int height;
	public int depth;
	public int leftMargin;
	public int rightMargin;
	public int topMargin;
	public int bottomMargin;
	public int frontMargin;
	public int backMargin;

	/**
	 * The depth wraps the content.
	 */
	public LayoutParams(int width, int height) {
		this(width, height, -2);
	}

	public LayoutParams(int width, int height, int depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	/**
	 * Copies the sizes and margins of source.
	 */
	public LayoutParams(LayoutParams source) {
		this(source.width, source.height, source.depth);
		leftMargin = source.leftMargin;
		rightMargin = source.rightMargin;
		topMargin = source.topMargin;
		bottomMargin = source.bottomMargin;
		frontMargin = source.frontMargin;
		backMargin = source.backMargin;
	}

	/**
	 * Fills the parent on every axis.
	 */
	public static LayoutParams createDefault() {
		return new LayoutParams(-1, -1, -1);
	}

	/**
	 * An exact width and height given in world units; the depth fills the parent.
	 */
	public static LayoutParams fromSize(float width, float height) {
		return new LayoutParams(MeasureSpecs.toFixedPoint(width),
				MeasureSpecs.toFixedPoint(height), -1);
	}
}

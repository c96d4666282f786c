package com.jalvaza.gl;

/**
 * Size of a quad: width along x, height along y, lying at z = depth. A centred quad has its
 * middle on the origin; otherwise its bottom-left corner is there.
 */
public class TransformParams {
	public final float width;

	public final float height;

	public final float depth;

	public final boolean centered;

	public TransformParams(float width, float height, float depth, boolean centered) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.centered = centered;
	}
}

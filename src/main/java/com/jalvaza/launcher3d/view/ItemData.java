package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.LayoutParams;

/**
 * Layout params of an item placed freely on a home page: its position x, y, z in fixed point
 * relative to the page's item layer, and its order in a dock face. The size wraps the item's
 * own content.
 */
public class ItemData extends LayoutParams {
	public int x;
	public int y;
	public int z;
	public int order;

	public ItemData(int x, int y, int z) {
		super(-2, -2, -2);
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

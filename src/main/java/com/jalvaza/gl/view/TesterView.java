package com.jalvaza.gl.view;

/**
 * An empty view of a fixed size that holds a place among its siblings, such as the free slot
 * shown while an item is dragged over a row.
 */
public class TesterView extends GLView {
	public TesterView(int width, int height, int depth) {
		super("TesterView");
		setLayoutParams(new LayoutParams(width, height, depth));
	}
}

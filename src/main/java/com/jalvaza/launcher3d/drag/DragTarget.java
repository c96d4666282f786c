package com.jalvaza.launcher3d.drag;

/**
 * The paged view that a drag scrolls when the pointer rests at the screen's left or right edge.
 */
public interface DragTarget {

	/**
	 * @param direction 0 for the left edge, 1 for the right one
	 * @return whether the view scrolls that way
	 */
	boolean onEnterScrollArea(int x, int y, int direction);

	void onExitScrollArea();

	void scrollLeft();

	void scrollRight();
}

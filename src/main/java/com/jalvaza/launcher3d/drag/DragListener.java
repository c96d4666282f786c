package com.jalvaza.launcher3d.drag;

/**
 * A paged view told when a drag over it starts and finishes.
 */
public interface DragListener {

	void onDragStarted();

	void onDragFinished();
}

package com.jalvaza.launcher3d.drag;

import engine.scene.node.bounds.HitTester;

/**
 * A view that takes dropped items.
 */
public interface DropTarget {

	boolean isDropEnabled();

	/** The region in which the pointer is over this target. */
	HitTester getHitTester();

	/** A target inside this one that takes the drop instead, or null. */
	DropTarget getDropTargetDelegate(DragEvent event);

	void onDragEnter(DragEvent event);

	void onDragOver(DragEvent event);

	void onDragExit(DragEvent event);

	boolean acceptDrop(DragEvent event);

	void onDrop(DragEvent event);
}

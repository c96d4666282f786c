package com.jalvaza.launcher3d.drag;

/**
 * Told when any drag starts and ends.
 */
public interface DropListener {

	void onDragStart(DragSource source, Object info, int mode);

	void onDragEnd();
}

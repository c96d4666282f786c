package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.DragView;

/**
 * The state of the drag in progress, handed to the drop targets and back to the drag source.
 */
public class DragEvent {

	/** Where the item was dragged from. */
	public DragSource source;

	/** The dragged item's data (an item info, or the list of multi-selected items). */
	public Object dragInfo;

	/** DragController.MODE_IDLE, MODE_REORDER or MODE_RESIZE. */
	public int mode;

	/** The view that follows the pointer. */
	public DragView dragView;

	/** The view that was picked up. */
	public GLView originalView;

	/** The pointer on the drag plane. */
	public float x;
	public float y;
	public float z;

	/** Offset of the icon in its cell, in fixed point. */
	public int xOffset;
	public int yOffset;

	public boolean dragComplete;

	public boolean dropAccepted;

	public boolean cancelled;
}

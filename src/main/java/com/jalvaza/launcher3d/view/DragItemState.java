package com.jalvaza.launcher3d.view;

/**
 * Where one item of a multi-item drag view goes: from its start offset to its end offset as the
 * stack forms, turned by rotation; originX, bottomY and paddingTop keep the item's own place
 * for the way back.
 */
public class DragItemState {
	public float startX;
	public float startY;
	public float startZ;
	public float endX;
	public float endY;
	public float endZ;
	public float rotation;
	public float originX;
	public float bottomY;
	public float paddingTop;
}

/*
 * Declares the methods an item view offers to the drag and delete code: its size, its world and
 * icon positions, spans, texture, camera mesh, backing item data and whether it is draggable, plus
 * setters for hit box, check status, alpha, selection, visibility, transform and layout params.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.launcher3d.drag.CheckStatus;

public interface Deletable {
	public void setHitBoxVisible(boolean b);

	public void setStatus(CheckStatus checkStatus);

	public float getWidth();

	public float getHeight();

	public float getWorldX();

	public float getWorldY();

	public boolean isDraggable();

	public void setLayoutParams(LayoutParams layoutParams);

	public float getIconWorldX();

	public Object getItemData();

	public float getSpanX();

	public float getSpanY();

	Task getTexture();

	public void setAlpha(float f);

	public Mesh getCamera();

	float getIconWorldY();

	float getIconSize();

	public void setSelected(boolean b);

	void setVisibility(int i);

	float getItemWidth();

	float getIconY();

	public void invalidateTransform();

	float getWorldZ();

}

/*
 * Image view that reports itself as a viewport. Its shape's mesh serves as the camera and its
 * texture as the render target, and both are null when no shape is attached. Left and top come
 * from the view's world position. Width and height return whatever setOffsetX and setOffsetY last
 * stored, which is zero until they are set.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.ViewportInfo;

public class DragOffsetView extends AlphaImage implements ViewportInfo {

	private float offsetX, offsetY;

	@Override
	public boolean isTouchEnabled() {
		return true;
	}

	public DragOffsetView(float width, float height, Task texture) {
		super(width, height, texture);
	}

	@Override
	public Mesh getCamera() {
		return this.getShape() != null ? this.getShape().getMesh() : null;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	@Override
	public Task getRenderTarget() {
		return this.getShape() != null ? this.getShape().getAppearance().getTexture() : null;
	}

	@Override
	public float getViewLeft() {
		return this.getWorldX();
	}

	@Override
	public float getViewTop() {
		return this.getWorldY();
	}

	@Override
	public float getViewWidth() {
		return this.offsetX;
	}

	@Override
	public float getViewHeight() {
		return this.offsetY;
	}
}

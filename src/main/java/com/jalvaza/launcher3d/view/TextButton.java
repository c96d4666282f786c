/*
 * A launcher button built from an icon sprite held in a ButtonAlphaLayer child and a centered
 * TextLabel. The label band is labelY tall and the icon is placed at labelY. Alpha lives in a
 * one-element array that the icon shape binds as u_alpha, so setAlpha changes the icon without
 * touching its shape and also sets the label's offset. Through ViewportInfo the button reports the
 * icon's world position and half the icon size. It is never draggable, ignores status changes, and
 * postTask routes a callback through the drag layer's touch effect.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.gl.view.text.Alignment;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import engine.scene.math.culling.Frustum;

public class TextButton extends GLView implements ViewportInfo, Deletable {

	private float width;
	private float height;
	private TextLabel label;
	private GLView contentView;
	private float iconSize;
	/**
	 * The same array object is handed to the icon shape as u_alpha when the shape attaches.
	 * setAlpha writes element 0 and never replaces the array.
	 */
	float[] alphaValues = new float[] { 1 };
	private float labelY;
	private boolean enabled = true;

	public TextButton(float width, float height, float iconSize, Task icon, String text,
			float labelWidth, float labelHeight) {
		this.width = width;
		this.height = height;
		this.iconSize = iconSize;
		// For example, height 1.5 and iconSize 1.0 give labelY 0.5, which is both the label band
		// height and the icon's vertical offset.
		this.labelY = height - iconSize;
		setName(text);
		// The icon is built before the label; both read the width, iconSize and labelY set above.
		buildIcon(icon, iconSize);
		createLabel(text, labelWidth, labelHeight);
	}

	/**
	 * 创建
	 */
	public TextButton(float w, float h, Task icon, String text, float labelWidth, float labelHeight) {
		this.width = w;
		this.height = h;
		// This form makes the icon as wide as the button, so iconSize and the icon side both equal
		// w.
		this.iconSize = w;
		this.labelY = h - w;
		setName(text);
		setIcon(icon);
		createLabel(text, labelWidth, labelHeight);
	}

	private void buildIcon(Task icon, float size) {
		RenderItem shape = SpriteFactory.create(icon,
				TransformBuilder
						.build(new TransformParams(size, size, 0, false)),
				Interpolators.getDefault());
		contentView = new ButtonAlphaLayer(this, shape);
		addChild(contentView);
		// Centered horizontally. With width 1.2 and iconSize 1.0 the icon sits at x 0.1.
		contentView.setLocalTranslation((width - iconSize) * 0.5f, labelY, 0.0F);
	}

	private void createLabel(String text, float labelWidth, float labelHeight) {
		// The label is width wide and labelY tall, placed at the view origin.
		label = new TextLabel(width, labelY, text, Alignment.CENTER, labelWidth,
				labelHeight);
		addChild(label);
	}

	private void setIcon(Task icon) {
		buildIcon(icon, width);
	}

	@Override
	public Task getTexture() {
		return contentView.getShape().getAppearance().getTexture();
	}

	@Override
	public boolean isTouchEnabled() {
		return enabled;
	}

	@Override
	public float getIconWorldY() {
		return contentView.getWorldY();
	}

	@Override
	public float getIconSize() {
		return iconSize;
	}

	@Override
	public Mesh getCamera() {
		return contentView.getShape().getMesh();
	}

	@Override
	public void setStatus(CheckStatus status) {

	}

	/**
	 * 发布一个任务到提供者
	 */
	public void postTask(Runnable callback) {
		// With no engine the callback is not passed on. Otherwise the content view must be a
		// WorkspaceController.
		if (getEngine() != null) {
			((WorkspaceController) getEngine().getContentView()).getDragLayer()
					.showTouchEffect(this, callback);
		}
	}

	public void setLabel(String text) {
		label.setLabel(text);
	}

	@Override
	protected boolean onRender(Frustum state, RenderQueue queue) {
		// The result depends only on alpha: it is false at 0 or below.
		return alphaValues[0] > 0;
	}

	@Override
	protected void onMeasure(int windowSpec, int windowSpec2, int flags) {
		// Children get the incoming specs unchanged, but the measured size is always the button's
		// own width and height.
		layoutChildren(windowSpec, windowSpec2, flags);
		setMeasuredSize(MeasureSpecs.toFixedPoint(width), MeasureSpecs.toFixedPoint(height), 0);

	}

	@Override
	public void setAlpha(float alpha) {
		// The icon reads the alpha through the shared array, and the label gets it through
		// setOffset.
		alphaValues[0] = alpha;
		label.setOffset(alpha);
	}

	public void setIconImage(Task icon) {
		// Swaps only the texture on the existing shape, so the icon's position and size stay the
		// same.
		contentView.getShape().getAppearance().setTexture(icon);
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		// Consumes every event without further action.
		return true;
	}

	/**
	 * 显示隐藏icon下的label
	 * 
	 * @param visible
	 *            true为显示
	 */
	public void setLabelVisible(boolean visible) {
		label.setVisibility(visible ? 0 : 2);
	}

	@Override
	public float getIconWorldX() {
		return contentView.getWorldX();
	}

	@Override
	public Task getRenderTarget() {
		return contentView.getShape().getAppearance().getTexture();
	}

	@Override
	public float getViewLeft() {
		return contentView.getWorldX();
	}

	@Override
	public float getViewTop() {
		return contentView.getWorldY();
	}

	@Override
	public float getViewWidth() {
		// getViewWidth and getViewHeight both report half the icon side; iconSize 1.0 gives 0.5 by
		// 0.5.
		return iconSize * 0.5f;
	}

	@Override
	public float getViewHeight() {
		return iconSize * 0.5f;
	}

	public Mesh getTransform() {
		return contentView.getShape().getMesh();
	}

	public TextLabel getLabel() {
		return label;
	}

	@Override
	public boolean isDraggable() {
		return false;
	}

	@Override
	public float getItemWidth() {
		return width;
	}

	@Override
	public float getIconY() {
		return labelY;
	}
	
	@Override
	public float getSpanX() {
		return labelY;
	}

	@Override
	public float getSpanY() {
		return iconSize;
	}

}

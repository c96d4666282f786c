/*
 * Draws a workspace page's frame as a textured quad with a small delete button in its top-right
 * corner, and deletes the page when that button is clicked. The quad is built on the first
 * measure, because its size comes from measuring; release removes the button and marks the frame
 * to be built again. activate and deactivate show or hide the button and swap the frame texture
 * between the active and default ones. setFrameAlpha feeds one alpha value to both the frame's
 * u_alpha uniform and the button, and hasShape reports a shape only while that alpha is above
 * zero.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.R;

class ScreenFrame extends GLView implements ShapeVisitor {

	private boolean frameNeedsBuild = true;
	/**
	 * One-element array; onShapeAttached passes this same array object to setUniform, and
	 * setFrameAlpha writes its only element.
	 */
	private float[] alphaValue = new float[]{0};
	private AlphaView deleteView;
	private Task defaultTexture;
	private Task activeTexture;
	/**
	 * The frame itself takes no clicks; the button is created here but is only added as a child in
	 * buildFrame.
	 */
	public ScreenFrame(Task defaultTexture, Task activeTexture) {
		super("ScreenFrame");
		this.defaultTexture = defaultTexture;
		this.activeTexture = activeTexture;
		setClickable(false);
		setLongClickable(false);
		setWorldBoundsEnabled(true);
		createDeleteButton();
	}

	private void createDeleteButton() {
		// A 0.4 by 0.4 quad, placed at (width - 0.4, height - 0.4) by buildFrame.
		Mesh transform = TransformBuilder.build(new TransformParams(0.4f, 0.4f, 0, false));

		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DISABLED);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(TextureManager.getInstance().loadTexture(R.drawable.del_bg , false));

		RenderItem renderItem = new RenderItem();
		renderItem.setAppearance(appearance);
		renderItem.setMesh(transform);
		renderItem.setInterpolator(Interpolators.getDefault());

		deleteView = new AlphaView("ScreenDeleteView", renderItem);
		deleteView.setWorldBoundsEnabled(true);
		// Starts at visibility 2, the same value deactivate sets.
		deleteView.setVisibility(2);
		deleteView.propagateRootView(this);
		// Clicks on the button come back to visit.
		deleteView.setClickListener((ShapeVisitor) this);

		appearance = new Appearance();
		appearance.setDepthState(DepthState.DISABLED);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(TextureManager.getInstance().loadTexture(R.drawable.del_bg_focus , false));

		renderItem = new RenderItem();
		renderItem.setMesh(transform);
		renderItem.setAppearance(appearance);
		renderItem.setInterpolator(Interpolators.getDefault());
	}

	/**
	 * Sizes the frame quad to the measured width and height and places the button in the corner,
	 * offset 0.01 on z from the frame.
	 */
	private void buildFrame() {
		final float width = getWidth();
		final float height = getHeight();
		Mesh transform = TransformBuilder.build(new TransformParams(width, height, 0, false));
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DISABLED);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(defaultTexture);

		RenderItem renderItem = new RenderItem();
		renderItem.setMesh(transform);
		renderItem.setAppearance(appearance);
		renderItem.setInterpolator(Interpolators.getDefault());
		setShape(renderItem);

		addChild(deleteView);
		deleteView.setLocalTranslation(width - 0.4f, height - 0.4f, 0.01f);
	}

	/**
	 * Takes the delete button off the frame; the frame is built again on its next measure. The
	 * textures are shared by every page and stay.
	 */
	public void release() {
		removeChild(deleteView);
		frameNeedsBuild = true;
	}

	public void setFrameAlpha(float alpha) {
		this.alphaValue[0] = alpha;
		deleteView.setAlpha(alpha);
	}

	@Override
	public void onShapeAttached(RenderItem renderItem) {
		renderItem.setUniform("u_alpha", this.alphaValue);
	}

	@Override
	protected void onMeasure(int widgetSpec, int heightSpec, int depthSpec) {
		super.onMeasure(widgetSpec, heightSpec, depthSpec);
		// The frame needs the measured size, so it is built on the first measure.
		if (frameNeedsBuild) {
			frameNeedsBuild = false;
			buildFrame();
		}
	}

	@Override
	public void visit(GLView view) {
		System.out.println("click at view:" + view);
		if (view == deleteView) {
			final DragObject dragView = (DragObject) getParent();
			final GLWorkspace workspace = (GLWorkspace) dragView.getParent();
			final int pageIndex = workspace.indexOfChild(dragView);
			workspace.deleteScreen(pageIndex);
		}
	}

	@Override
	protected boolean hasShape() {
		return alphaValue[0] > 0;
	}	

	/**
	 * A hidden button never accepts; otherwise the touch point is hit-tested against the button
	 * only.
	 */
	boolean acceptsDrag(TouchPoint point) {
		if (!deleteView.isVisible()) {
			return false;
		}

		return deleteView.hitTest(point);
	}

	/**
	 * Drops the button's visibility from 2 to 0 and swaps textures. This relies on the shape set in
	 * buildFrame, so the frame must have been measured first.
	 */
	public void activate() {
		deleteView.setVisibility(0);
		getShape().getAppearance().setTexture(activeTexture);
	}

	/**
	 * Reverses activate: the button goes back to visibility 2 and the frame to its default
	 * texture.
	 */
	public void deactivate() {
		deleteView.setVisibility(2);
		getShape().getAppearance().setTexture(defaultTexture);
	}
}

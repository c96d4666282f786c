/*
 * Base for a view that draws one render item, keeping a clamped size and a one-entry alpha array
 * alongside it. drawMesh installs a fresh default render item and then binds either a given mesh
 * or one built from the size. setTexture goes through applyPass, which only acts once a render
 * item exists. onShapeAttached sets the alpha array as the u_alpha uniform of the render item it
 * is given, and hasShape reads the array's first entry.
 */
package com.jalvaza.gl.view;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.ShaderProgram;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;

public abstract class AbstractShape extends GLView {
	protected float width;
	protected float height;
	protected float depth;
	protected boolean dirty;
	protected boolean sized;
	protected boolean needsUpdate;
	protected boolean visible;
	protected float[] alphaValues;

	/**
	 * Each dimension at or below zero is clamped to 0, and sized becomes true if any dimension is
	 * positive; for example (10, 0, -3) gives width 10, height 0, depth 0 and sized true.
	 */
	public AbstractShape(String name, float width, float height, float depth) {
		super(name, null);
		this.width = 0f;
		this.height = 0f;
		this.depth = 0f;
		this.dirty = false;
		this.sized = false;
		this.needsUpdate = false;
		this.visible = false;
		// Alpha starts fully opaque, so hasShape returns true until the first entry is set to 0 or
		// less.
		this.alphaValues = new float[] { 1.0f };
		this.width = width;
		if (this.width <= 0.0f) {
			this.width = 0.0f;
		} else {
			this.sized = true;
		}
		this.height = height;
		if (this.height <= 0.0f) {
			this.height = 0.0f;
		} else {
			this.sized = true;
		}
		this.depth = depth;
		if (this.depth <= 0.0f) {
			this.depth = 0.0f;
		} else {
			this.sized = true;
		}

	}

	public static RenderItem createRenderItem(ShaderProgram program) {
		RenderItem appearance = new RenderItem();
		appearance.setInterpolator(program);
		return appearance;
	}

	public static RenderItem createDefaultRenderer() {
		return createRenderItem(Interpolators.getDefault());
	}

	@Override
	public void onShapeAttached(RenderItem shape) {
		shape.setUniform("u_alpha", this.alphaValues);
	}

	@Override
	public void setTexture(Task texture) {
		applyPass(texture);
	}

	/**
	 * Installs a new default render item first, and bindMesh then works on whatever getShape
	 * returns, so earlier appearance settings are not carried over by this call.
	 */
	protected void drawMesh(Mesh mesh, boolean perspective) {
		setShape(createDefaultRenderer());
		bindMesh(mesh, perspective);
	}

	/**
	 * Does nothing without a shape. Otherwise it sets the default blend state, sets the
	 * texture and marks needsUpdate.
	 */
	protected void applyPass(Task pass) {
		RenderItem shape = this.getShape();
		if (shape != null) {
			Appearance appearance = shape.getAppearance(true);
			appearance.setBlendState(BlendState.DEFAULT);
			shape.setAppearance(appearance);
			shape.getAppearance().setTexture(pass);
			this.needsUpdate = true;
		}
	}

	/**
	 * With no mesh, builds one from the current width, height and depth; perspective picks the
	 * TransformParams overload over the plain-size one. A render item must already be set, since
	 * it is used without a null check.
	 */
	protected void bindMesh(Mesh mesh, boolean perspective) {
		RenderItem shape = this.getShape();
		if (mesh != null) {
			shape.setMesh(mesh);
		} else {
			if (perspective) {
				shape.setMesh(TransformBuilder.build(new TransformParams(
						this.width, this.height, this.depth, false)));
			} else {
				shape.setMesh(TransformBuilder.build(this.width, this.height,
						this.depth, false));
			}
		}
	}

	/**
	 * A view counts as having a shape only while its alpha is above zero, so an alpha of 0 keeps
	 * SceneCuller from queuing it.
	 */
	@Override
	protected boolean hasShape() {
		return this.alphaValues[0] > 0.0f;
	}

}

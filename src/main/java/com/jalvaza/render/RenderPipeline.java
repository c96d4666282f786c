package com.jalvaza.render;

import com.jalvaza.render.gl.Matrix4;

import engine.core.renderer.state.RenderContext;
import engine.core.scene.camera.ScreenSize;
import engine.math.matrix.Matrix4f;
import engine.scene.math.culling.Frustum;

/**
 * The camera of the scene: a perspective projection looking down -z at the world origin from
 * EYE_Z, with y up. The scene and the overlay each have a view matrix and the frustum culled
 * against; both use the same camera, the overlay's only being kept apart from the scene's.
 */
public class RenderPipeline {
	/** Vertical field of view, in radians (45 degrees). */
	public static final float FOV_Y = (float) Math.toRadians(45.0);

	public static final float EYE_Z = 8.5f;

	public static final float NEAR = 1.0f;

	public static final float FAR = 100.0f;

	private final Matrix4 projection = new Matrix4();

	private final Matrix4 view = new Matrix4();

	private final Matrix4 transparentView = new Matrix4();

	private final Frustum sceneFrustum = new Frustum();

	private final Frustum overlayFrustum = new Frustum();

	private final ContextManager contextManager = new ContextManager();

	private int width = 1;

	private int height = 1;

	public RenderPipeline() {
		setSurfaceSize(1, 1);
	}

	/**
	 * Sets the camera for a surface of this size in pixels, then fills the matrices' GL buffers
	 * and the frustums.
	 */
	public void setSurfaceSize(int width, int height) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
		projection.setPerspective(FOV_Y, (float) this.width / this.height, NEAR, FAR);
		view.lookAt(0f, 0f, EYE_Z, 0f, 0f, 0f, 0f, 1f, 0f);
		transparentView.lookAt(0f, 0f, EYE_Z, 0f, 0f, 0f, 0f, 1f, 0f);
		projection.getBuffer(true);
		view.getBuffer(true);
		transparentView.getBuffer(true);
		updateFrustum(sceneFrustum, view);
		updateFrustum(overlayFrustum, transparentView);
	}

	private void updateFrustum(Frustum frustum, Matrix4 viewMatrix) {
		Matrix4f viewProjection = Matrix4f.obtain();
		viewProjection.multiply(projection.getMatrix(), viewMatrix.getMatrix());
		frustum.set(viewProjection);
		Matrix4f.recycle(viewProjection);
	}

	/**
	 * The size of the world seen at depth z, for example the screen's size in world units at
	 * z = 0.
	 */
	public void measure(ScreenSize out, float z) {
		float h = 2f * (EYE_Z - z) * (float) Math.tan(FOV_Y / 2f);
		out.set(h * width / height, h);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Matrix4 getProjectionMatrix() {
		return projection;
	}

	public Matrix4 getViewMatrix() {
		return view;
	}

	public Matrix4 getTransparentViewMatrix() {
		return transparentView;
	}

	public Frustum getSceneFrustum() {
		return sceneFrustum;
	}

	public Frustum getOverlayFrustum() {
		return overlayFrustum;
	}

	public ContextManager getContextManager() {
		return contextManager;
	}

	/**
	 * Holds the current GL context; a new one begins when the surface's context is (re)created.
	 */
	public static class ContextManager {
		private RenderContext context = new RenderContext();

		public RenderContext getContext() {
			return context;
		}

		public void newContext() {
			context = new RenderContext();
		}
	}
}

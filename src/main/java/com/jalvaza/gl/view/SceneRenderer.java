package com.jalvaza.gl.view;

import android.opengl.GLES20;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.GLHost;
import com.jalvaza.render.GlCache;
import com.jalvaza.render.RenderPipeline;
import com.jalvaza.render.gl.GlRenderer;
import com.jalvaza.render.queue.RenderQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the host's scene on the GL thread. Each frame, under the GL lock, advances the engine's
 * animations and tasks, culls the content view into a scene and an overlay queue and draws both
 * queues with GlRenderer, whose sort reads the views that touches change. A frame that runs before
 * a requested layout has been done, or while an animation runs, asks for the next one.
 */
public class SceneRenderer implements Renderer {
	private final GLHost host;
	private final SceneCuller culler = new SceneCuller();
	private final RenderQueue sceneQueue = new RenderQueue();
	private final RenderQueue overlayQueue = new RenderQueue();
	private GlRenderer glRenderer;

	public SceneRenderer(GLHost host) {
		this.host = host;
	}

	/**
	 * A new context holds none of the old buffers or state: the pipeline starts a new context
	 * and the renderer a new state cache.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		RenderPipeline pipeline = host.getRenderEngine().getRenderPipeline();
		pipeline.getContextManager().newContext();
		glRenderer = new GlRenderer(pipeline, new GlCache());
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		SceneSurfaceView view = host.getSurfaceView();
		view.lock();
		try {
			host.getRenderEngine().setSurfaceSize(width, height);
		} finally {
			view.unlock();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		SceneSurfaceView view = host.getSurfaceView();
		DragHost engine = host.getRenderEngine();
		boolean again;
		view.lock();
		try {
			again = engine.tick(System.nanoTime());
			RootView root = view.getContentView();
			if (root != null) {
				again |= root.getParent().isRenderRequested();
				culler.cull(engine.getRenderPipeline(), sceneQueue, overlayQueue, root);
			} else {
				sceneQueue.clear();
				overlayQueue.clear();
			}
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			glRenderer.renderOpaque(sceneQueue);
			glRenderer.renderTransparent(overlayQueue);
		} finally {
			view.unlock();
		}
		if (again) {
			view.requestRender();
		}
	}
}

/*
 * Android SurfaceView that hosts a GL render thread and routes surface, window and touch events
 * into it. Setters for EGL choosers, factories and client version must run before setRenderer,
 * which fills in missing defaults and starts the GLThread; calling them afterwards throws. Touch
 * events go to the render engine and then, under a class-wide fair lock also taken by the
 * handlers, to the ViewRenderHandler that owns the RootView. Detaching stops the thread, and
 * reattaching starts a new one with the same renderer and render mode.
 */
package com.jalvaza.gl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvaza.gl.DragHost;

import java.util.concurrent.locks.ReentrantLock;

public class SceneSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, RenderLifecycle {
	/**
	 * One fair lock, granted in arrival order, shared by all instances; lock and unlock expose it
	 * to ViewEventHandler and ViewRenderHandler, so their work and touch dispatch never run at the
	 * same time.
	 */
	static ReentrantLock sGLLock = new ReentrantLock(true);
	static final GLThreadManager sGLThreadManager = new GLThreadManager();

	private ViewRenderHandler renderHandler;
	private DragHost renderEngine;
	private LayoutParams windowParams;
	private boolean needsReattach;
	private Renderer renderer;

	GLThread glThread;
	EGLConfigChooser eglConfigChooser;
	EGLContextFactory eglContextFactory;
	EGLWindowSurfaceFactory eglWindowSurfaceFactory;
	GLWrapper glWrapper;
	int debugFlags;
	int eglContextClientVersion;
	boolean renderingEnabled = true;
	boolean preserveEGLContextOnPause = true;

	public SceneSurfaceView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		this.getHolder().addCallback(this);
		// BaseConfigChooser reads the client version in its constructor, so a version set after a
		// chooser is built does not change that chooser's spec.
		setEGLContextClientVersion(2);
		setPreserveEGLContextOnPause(true);
	}

	/**
	 * Once setRenderer has created the GL thread, the guarded setters throw IllegalStateException.
	 */
	private void checkNotStarted() {
		if (this.glThread != null) {
			throw new IllegalStateException(
					"setRenderer has already been called for this instance.");
		}
	}

	@Override
	public void lock() {
		sGLLock.lock();
	}

	public void setEGLConfigChooserSpec(int red, int green, int blue, int alpha,
			int depth, int stencil) {
		setEGLConfigChooser(new ComponentConfigChooser(this, red, green, blue, alpha,
				depth, stencil));
	}

	@Override
	public void queueEvent(Runnable r) {
		// This and the other methods that forward to glThread need setRenderer to have run first,
		// because glThread is used without a null check.
		glThread.queueEvent(r);
	}

	@Override
	public void unlock() {
		sGLLock.unlock();
	}

	@Override
	public void requestRender() {
		glThread.requestRender();
	}

	public void onSurfaceCreated() {
		glThread.onSurfaceCreated();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Without a render handler the event is dropped, but a render is still requested and true
		// is returned.
		if (renderHandler != null) {
			// The render engine sees the event before the view tree, and only the tree dispatch
			// runs under the GL lock.
			renderEngine.onTouchEvent(event);
			try {
				sGLLock.lock();
				renderHandler.handleTouch(event);
			} finally {
				sGLLock.unlock();
			}
		}
		requestRender();
		// Returns true even when nothing in the view tree handled the event.
		return true;
	}

	public void onSurfaceDestroyed() {
		glThread.onSurfaceDestroyed();
	}

	@Override
	public RootView getContentView() {
		return renderHandler != null ? renderHandler.getContentView() : null;
	}

	public int getDebugFlags() {
		return this.debugFlags;
	}

	public boolean getPreserveEGLContextOnPause() {
		return this.preserveEGLContextOnPause;
	}

	@Override
	public DragHost getRenderEngine() {
		return this.renderEngine;
	}

	public int getRenderMode() {
		return glThread.getRenderMode();
	}

	public SceneSurfaceView getSurfaceView() {
		return this;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only after a detach and only if a renderer was set. The new thread keeps the
		// old thread's render mode, and a mode of 1 is left as the default; for example, an old
		// mode of 0 is passed to setRenderMode on the new thread.
		if (this.needsReattach && this.renderer != null) {
			int renderMode = 1;
			if (this.glThread != null) {
				renderMode = glThread.getRenderMode();
			}
			this.glThread = new GLThread(this, this.renderer);
			if (renderMode != 1) {
				glThread.setRenderMode(renderMode);
			}
			glThread.start();
		}
		// Cleared on every attach, so a first attach never starts a second thread beside the one
		// setRenderer started.
		this.needsReattach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (glThread != null) {
			// Asks the GL thread to exit and waits for it before the base detach runs.
			glThread.requestExitAndWait();
		}
		this.needsReattach = true;
		super.onDetachedFromWindow();
	}

	public void setContentView(RootView view) {
		// Created lazily on the render engine's render-thread looper, so setRenderEngine must be
		// called first; later calls reuse the handler and only swap the content view.
		if (this.renderHandler == null) {
			this.renderHandler = new ViewRenderHandler(this.renderEngine.getRenderThread().getLooper(),
					renderEngine, this);
		}
		this.renderHandler.setContentView(view, windowParams);
	}

	public void setDebugFlags(int debugFlags) {
		this.debugFlags = debugFlags;
	}

	public void setEGLConfigChooser(EGLConfigChooser chooser) {
		checkNotStarted();
		this.eglConfigChooser = chooser;
	}

	public void setEGLConfigChooser(boolean needDepth) {
		setEGLConfigChooser(new SimpleEGLConfigChooser(this, needDepth));
	}

	public void setEGLContextClientVersion(int version) {
		checkNotStarted();
		this.eglContextClientVersion = version;
	}

	public void setEGLContextFactory(EGLContextFactory factory) {
		checkNotStarted();
		this.eglContextFactory = factory;
	}

	public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
		checkNotStarted();
		eglWindowSurfaceFactory = factory;
	}

	public void setGLWrapper(GLWrapper wrapper) {
		this.glWrapper = wrapper;
	}

	public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
		this.preserveEGLContextOnPause = preserveOnPause;
	}

	/**
	 * Also registers this view with the engine, so the engine must be non-null.
	 */
	public void setRenderEngine(DragHost engine) {
		this.renderEngine = engine;
		renderEngine.setSurfaceView(this);
	}

	public void setRenderMode(int mode) {
		this.glThread.setRenderMode(mode);
	}

	/**
	 * Fills in a SimpleEGLConfigChooser that asks for depth, a DefaultContextFactory and a
	 * DefaultWindowSurfaceFactory, each only where none was set.
	 */
	public void setRenderer(Renderer renderer) {
		checkNotStarted();
		if (this.eglConfigChooser == null) {
			this.eglConfigChooser = new SimpleEGLConfigChooser(this, true);
		}
		if (this.eglContextFactory == null) {
			this.eglContextFactory = new DefaultContextFactory(this);
		}
		if (this.eglWindowSurfaceFactory == null) {
			this.eglWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
		}
		this.renderer = renderer;
		this.glThread = new GLThread(this, renderer);
		this.glThread.start();
	}

	public void setWinLayoutParams(LayoutParams winLlp) {
		this.windowParams = winLlp;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Width and height go to the GL thread unchanged.
		glThread.onWindowResize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		glThread.surfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		glThread.surfaceDestroyed();
	}
}

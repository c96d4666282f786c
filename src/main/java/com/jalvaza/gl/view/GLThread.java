package com.jalvaza.gl.view;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The thread that owns the EGL context and surface of a SceneSurfaceView and calls its Renderer.
 * It waits until the surface exists, has a size and rendering is not paused, then draws a frame
 * on request (render mode 0) or continuously (render mode 1). Queued events run on this thread
 * before the next frame. All state is guarded by the view's shared GLThreadManager monitor.
 */
class GLThread extends Thread {
	private static final String TAG = "GLThread";

	private final GLThreadManager manager = SceneSurfaceView.sGLThreadManager;
	private final WeakReference<SceneSurfaceView> viewRef;
	private final Renderer renderer;
	private final ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();

	private boolean shouldExit;
	boolean exited;
	private boolean requestPaused;
	private boolean paused;
	private boolean hasSurface;
	private boolean surfaceIsBad;
	private boolean waitingForSurface;
	private boolean haveEglContext;
	private boolean haveEglSurface;
	private boolean finishedCreatingEglSurface;
	private boolean shouldReleaseEglContext;
	private int width;
	private int height;
	private int renderMode = 1;
	private boolean requestRender = true;
	private boolean renderComplete;
	private boolean sizeChanged = true;
	private EglHelper eglHelper;

	GLThread(SceneSurfaceView view, Renderer renderer) {
		super("GLThread");
		this.viewRef = new WeakReference<SceneSurfaceView>(view);
		this.renderer = renderer;
	}

	@Override
	public void run() {
		setName("GLThread " + getId());
		try {
			guardedRun();
		} catch (InterruptedException e) {
			// fall through and exit normally
		} finally {
			manager.threadExiting(this);
		}
	}

	private void stopEglSurfaceLocked() {
		if (haveEglSurface) {
			haveEglSurface = false;
			eglHelper.destroySurface();
		}
	}

	private void stopEglContextLocked() {
		if (haveEglContext) {
			eglHelper.finish();
			haveEglContext = false;
			manager.releaseEglContextLocked();
		}
	}

	private void guardedRun() throws InterruptedException {
		eglHelper = new EglHelper(viewRef);
		haveEglContext = false;
		haveEglSurface = false;
		try {
			GL10 gl = null;
			boolean createEglContext = false;
			boolean createEglSurface = false;
			boolean createGlInterface = false;
			boolean lostEglContext = false;
			boolean sizeChanged = false;
			boolean wantRenderNotification = false;
			boolean doRenderNotification = false;
			boolean askedToReleaseEglContext = false;
			int w = 0;
			int h = 0;
			Runnable event = null;

			while (true) {
				synchronized (manager) {
					while (true) {
						if (shouldExit) {
							return;
						}

						if (!eventQueue.isEmpty()) {
							event = eventQueue.remove(0);
							break;
						}

						// Update the pause state.
						boolean pausing = false;
						if (paused != requestPaused) {
							pausing = requestPaused;
							paused = requestPaused;
							manager.notifyAll();
						}

						// Do we need to give up the EGL context?
						if (shouldReleaseEglContext) {
							stopEglSurfaceLocked();
							stopEglContextLocked();
							shouldReleaseEglContext = false;
							askedToReleaseEglContext = true;
						}

						// Have we lost the EGL context?
						if (lostEglContext) {
							stopEglSurfaceLocked();
							stopEglContextLocked();
							lostEglContext = false;
						}

						// When pausing, release the EGL surface, and the context too unless
						// the view asks to keep it.
						if (pausing && haveEglSurface) {
							stopEglSurfaceLocked();
						}
						if (pausing && haveEglContext) {
							SceneSurfaceView view = viewRef.get();
							boolean preserveEglContextOnPause = view != null
									&& view.preserveEGLContextOnPause;
							if (!preserveEglContextOnPause) {
								stopEglContextLocked();
							}
						}

						// Have we lost the SurfaceView surface?
						if (!hasSurface && !waitingForSurface) {
							if (haveEglSurface) {
								stopEglSurfaceLocked();
							}
							waitingForSurface = true;
							surfaceIsBad = false;
							manager.notifyAll();
						}

						// Have we acquired the surface view surface?
						if (hasSurface && waitingForSurface) {
							waitingForSurface = false;
							manager.notifyAll();
						}

						if (doRenderNotification) {
							wantRenderNotification = false;
							doRenderNotification = false;
							renderComplete = true;
							manager.notifyAll();
						}

						// Ready to draw?
						if (readyToDraw()) {
							// If we don't have an EGL context, try to acquire one.
							if (!haveEglContext) {
								if (askedToReleaseEglContext) {
									askedToReleaseEglContext = false;
								} else {
									try {
										eglHelper.start();
									} catch (RuntimeException t) {
										manager.releaseEglContextLocked();
										throw t;
									}
									haveEglContext = true;
									createEglContext = true;
									manager.notifyAll();
								}
							}

							if (haveEglContext && !haveEglSurface) {
								haveEglSurface = true;
								createEglSurface = true;
								createGlInterface = true;
								sizeChanged = true;
							}

							if (haveEglSurface) {
								if (this.sizeChanged) {
									sizeChanged = true;
									w = width;
									h = height;
									wantRenderNotification = true;
									createEglSurface = true;
									this.sizeChanged = false;
								}
								requestRender = false;
								manager.notifyAll();
								break;
							}
						}

						// By design, this is the only place in a GLThread where we wait().
						manager.wait();
					}
				} // end of synchronized(manager)

				if (event != null) {
					event.run();
					event = null;
					continue;
				}

				if (createEglSurface) {
					if (eglHelper.createSurface()) {
						synchronized (manager) {
							finishedCreatingEglSurface = true;
							manager.notifyAll();
						}
					} else {
						synchronized (manager) {
							finishedCreatingEglSurface = true;
							surfaceIsBad = true;
							manager.notifyAll();
						}
						continue;
					}
					createEglSurface = false;
				}

				if (createGlInterface) {
					gl = (GL10) eglHelper.createGL();
					createGlInterface = false;
				}

				if (createEglContext) {
					renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
					createEglContext = false;
				}

				if (sizeChanged) {
					renderer.onSurfaceChanged(gl, w, h);
					sizeChanged = false;
				}

				renderer.onDrawFrame(gl);

				int swapError = eglHelper.swap();
				switch (swapError) {
				case EGL10.EGL_SUCCESS:
					break;
				case EGL11.EGL_CONTEXT_LOST:
					lostEglContext = true;
					break;
				default:
					// Other errors typically mean that the current surface is bad, probably
					// because the SurfaceView surface has been destroyed but we haven't been
					// notified yet. Log the error and wait for the surface to come back.
					Log.w(TAG, "eglSwapBuffers: " + EglHelper.formatError(swapError));
					synchronized (manager) {
						surfaceIsBad = true;
						manager.notifyAll();
					}
					break;
				}

				if (wantRenderNotification) {
					doRenderNotification = true;
				}
			}
		} finally {
			// Clean up everything.
			synchronized (manager) {
				stopEglSurfaceLocked();
				stopEglContextLocked();
			}
		}
	}

	private boolean readyToDraw() {
		return !paused && hasSurface && !surfaceIsBad && width > 0 && height > 0
				&& (requestRender || renderMode == 1);
	}

	public void setRenderMode(int mode) {
		if (mode < 0 || mode > 1) {
			throw new IllegalArgumentException("renderMode");
		}
		synchronized (manager) {
			renderMode = mode;
			manager.notifyAll();
		}
	}

	public int getRenderMode() {
		synchronized (manager) {
			return renderMode;
		}
	}

	public void requestRender() {
		synchronized (manager) {
			requestRender = true;
			manager.notifyAll();
		}
	}

	/**
	 * Called from the surface holder callback: waits until the GL thread has seen the surface.
	 */
	public void surfaceCreated() {
		synchronized (manager) {
			hasSurface = true;
			finishedCreatingEglSurface = false;
			manager.notifyAll();
			while (waitingForSurface && !finishedCreatingEglSurface && !exited) {
				try {
					manager.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Called from the surface holder callback: waits until the GL thread has let go of the
	 * surface, which is invalid once this returns.
	 */
	public void surfaceDestroyed() {
		synchronized (manager) {
			hasSurface = false;
			manager.notifyAll();
			while (!waitingForSurface && !exited) {
				try {
					manager.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Pauses rendering and waits until the GL thread is paused; the EGL surface is released.
	 */
	public void onSurfaceDestroyed() {
		synchronized (manager) {
			requestPaused = true;
			manager.notifyAll();
			while (!exited && !paused) {
				try {
					manager.wait();
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Resumes rendering after onSurfaceDestroyed, with a fresh surface and a first frame, and
	 * waits until that frame is drawn or the thread has nothing to draw on.
	 */
	public void onSurfaceCreated() {
		synchronized (manager) {
			requestPaused = false;
			requestRender = true;
			renderComplete = false;
			manager.notifyAll();
			while (!exited && paused && !renderComplete) {
				try {
					manager.wait();
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Takes the new surface size and waits for a frame drawn at that size, unless the thread is
	 * paused or cannot draw.
	 */
	public void onWindowResize(int w, int h) {
		synchronized (manager) {
			width = w;
			height = h;
			sizeChanged = true;
			requestRender = true;
			renderComplete = false;

			// If we are already on the GL thread, this means a client callback has caused
			// reentrancy, for example via updating the SurfaceView parameters. We will return to
			// the client rendering code, so here we don't need to wait for the render.
			if (Thread.currentThread() == this) {
				return;
			}

			manager.notifyAll();

			// Wait for thread to react to resize and render a frame
			while (!exited && !paused && !renderComplete && ableToDraw()) {
				try {
					manager.wait();
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	private boolean ableToDraw() {
		return haveEglContext && haveEglSurface && readyToDraw();
	}

	public void requestExitAndWait() {
		// don't call this from GLThread thread or it is a guaranteed deadlock!
		synchronized (manager) {
			shouldExit = true;
			manager.notifyAll();
			while (!exited) {
				try {
					manager.wait();
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Queues an event to run on the GL thread before the next frame.
	 */
	public void queueEvent(Runnable r) {
		if (r == null) {
			throw new IllegalArgumentException("r must not be null");
		}
		synchronized (manager) {
			eventQueue.add(r);
			manager.notifyAll();
		}
	}

	/**
	 * EGL setup of one GL thread: display, config and context from the view's chooser and
	 * factories, and the window surface on the view's holder.
	 */
	static class EglHelper {
		private final WeakReference<SceneSurfaceView> viewRef;
		EGL10 egl;
		EGLDisplay eglDisplay;
		EGLSurface eglSurface;
		EGLConfig eglConfig;
		EGLContext eglContext;

		EglHelper(WeakReference<SceneSurfaceView> viewRef) {
			this.viewRef = viewRef;
		}

		/**
		 * Initializes EGL and creates the context.
		 */
		void start() {
			egl = (EGL10) EGLContext.getEGL();
			eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
				throw new RuntimeException("eglGetDisplay failed");
			}
			int[] version = new int[2];
			if (!egl.eglInitialize(eglDisplay, version)) {
				throw new RuntimeException("eglInitialize failed");
			}
			SceneSurfaceView view = viewRef.get();
			if (view == null) {
				eglConfig = null;
				eglContext = null;
			} else {
				eglConfig = view.eglConfigChooser.chooseConfig(egl, eglDisplay);
				eglContext = view.eglContextFactory.createContext(egl, eglDisplay, eglConfig);
			}
			if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
				eglContext = null;
				throwEglException("createContext");
			}
			eglSurface = null;
		}

		/**
		 * Creates the window surface and makes it and the context current. Returns false when
		 * the surface cannot be created or made current.
		 */
		boolean createSurface() {
			if (egl == null) {
				throw new RuntimeException("egl not initialized");
			}
			if (eglDisplay == null) {
				throw new RuntimeException("eglDisplay not initialized");
			}
			if (eglConfig == null) {
				throw new RuntimeException("eglConfig not initialized");
			}
			destroySurfaceImp();
			SceneSurfaceView view = viewRef.get();
			if (view != null) {
				eglSurface = view.eglWindowSurfaceFactory.createWindowSurface(egl, eglDisplay,
						eglConfig, view.getHolder());
			} else {
				eglSurface = null;
			}
			if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
				int error = egl.eglGetError();
				if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
					Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
				}
				return false;
			}
			if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
				Log.w("EGLHelper", "eglMakeCurrent: " + formatError(egl.eglGetError()));
				return false;
			}
			return true;
		}

		/**
		 * The GL interface of the context, wrapped by the view's GLWrapper if it has one.
		 */
		GL createGL() {
			GL gl = eglContext.getGL();
			SceneSurfaceView view = viewRef.get();
			if (view != null && view.glWrapper != null) {
				gl = view.glWrapper.wrap(gl);
			}
			return gl;
		}

		/**
		 * Posts the frame; returns EGL_SUCCESS or the EGL error.
		 */
		int swap() {
			if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
				return egl.eglGetError();
			}
			return EGL10.EGL_SUCCESS;
		}

		void destroySurface() {
			destroySurfaceImp();
		}

		private void destroySurfaceImp() {
			if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
						EGL10.EGL_NO_CONTEXT);
				SceneSurfaceView view = viewRef.get();
				if (view != null) {
					view.eglWindowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
				}
				eglSurface = null;
			}
		}

		void finish() {
			if (eglContext != null) {
				SceneSurfaceView view = viewRef.get();
				if (view != null) {
					view.eglContextFactory.destroyContext(egl, eglDisplay, eglContext);
				}
				eglContext = null;
			}
			if (eglDisplay != null) {
				egl.eglTerminate(eglDisplay);
				eglDisplay = null;
			}
		}

		private void throwEglException(String function) {
			throw new RuntimeException(function + " failed: " + formatError(egl.eglGetError()));
		}

		static String formatError(int error) {
			return "0x" + Integer.toHexString(error);
		}
	}
}

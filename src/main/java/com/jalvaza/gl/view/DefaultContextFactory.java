/*
 * Supplies EGL contexts: creation asks for the view's client version, and destruction logs and
 * throws with the EGL error when it fails.
 */
package com.jalvaza.gl.view;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates a context of the view's client version; version 0 leaves the attribute out.
 */
class DefaultContextFactory implements EGLContextFactory {
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private final SceneSurfaceView glSurfaceView;

	public DefaultContextFactory(SceneSurfaceView view) {
		this.glSurfaceView = view;
	}

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		// EGL attribute lists are key, value pairs closed by EGL_NONE.
		int[] attribList = { EGL_CONTEXT_CLIENT_VERSION, glSurfaceView.eglContextClientVersion,
				EGL10.EGL_NONE };
		// Passing EGL_NO_CONTEXT shares no objects with another context; version 0 passes a null
		// list, leaving EGL's default version.
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
				glSurfaceView.eglContextClientVersion != 0 ? attribList : null);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		// A failed destroy logs the display and context, then throws with the EGL error code.
		if (!egl.eglDestroyContext(display, context)) {
			Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
			throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
		}
	}
}

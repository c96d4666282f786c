/*
 * Creates and destroys EGL window surfaces with no extra attributes, calling EGL10 directly.
 */
package com.jalvaza.gl.view;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
			Object nativeWindow) {
		// An IllegalArgumentException from EGL is logged and becomes a null return, so callers
		// must check for null.
		EGLSurface result = null;
		try {
			result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
		} catch (IllegalArgumentException e) {
			Log.e("GLSurfaceView", "eglCreateWindowSurface", e);
		}
		return result;
	}

	@Override
	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}

/*
 * Picks an EGL config whose red, green, blue and alpha sizes match exactly and whose depth and
 * stencil sizes are at least those requested. The constructor hands all six sizes to the base
 * class as the EGL request. The override scans the returned configs in order, reading each
 * attribute back through one reused one-entry buffer.
 */
package com.jalvaza.gl.view;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ComponentConfigChooser extends BaseConfigChooser {
	final SceneSurfaceView glSurfaceView;
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	/**
	 * Out-parameter for eglGetConfigAttrib, reused by every getConfigAttrib call.
	 */
	private int[] configValue = new int[1];

	public ComponentConfigChooser(SceneSurfaceView view, int red, int green,
			int blue, int alpha, int depth, int stencil) {
		super(view, new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE,
				green, EGL10.EGL_BLUE_SIZE, blue, EGL10.EGL_ALPHA_SIZE, alpha,
				EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
				EGL10.EGL_NONE });
		glSurfaceView = view;
		redSize = red;
		greenSize = green;
		blueSize = blue;
		alphaSize = alpha;
		depthSize = depth;
		stencilSize = stencil;
	}

	/**
	 * Returns the attribute value, or defaultVal when EGL reports failure for that query.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int idx,
			int defaultVal) {
		if (egl.eglGetConfigAttrib(display, config, idx, this.configValue)) {
			return this.configValue[0];
		}
		return defaultVal;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			if ((depth >= this.depthSize) && (stencil >= this.stencilSize)) {
				int red = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int green = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int blue = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int alpha = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
				if ((red == this.redSize) && (green == this.greenSize)
						&& (blue == this.blueSize) && (alpha == this.alphaSize)) {
					return config;
				}
			}
		}
		return null;
	}
}

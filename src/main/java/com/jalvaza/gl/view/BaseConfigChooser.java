/*
 * Turns an EGL attribute list into a chosen EGLConfig. The list is adjusted once at construction;
 * chooseConfig then asks EGL for the match count, fetches that many configs and passes them to the
 * subclass to pick one. Every failure, including no match or a null pick, throws
 * IllegalArgumentException.
 */
package com.jalvaza.gl.view;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements EGLConfigChooser {
	final SceneSurfaceView glSurfaceView;
	protected int[] configSpec;

	public BaseConfigChooser(SceneSurfaceView view, int[] spec) {
		this.glSurfaceView = view;
		this.configSpec = adjustConfigSpec(spec);
	}

	/**
	 * For client version 2, drops the list's last entry (the EGL_NONE terminator) and appends
	 * EGL_RENDERABLE_TYPE, value 4 and a new terminator; a 13-entry list becomes 15 entries. The
	 * spec must end with its terminator for the pairs to stay aligned.
	 */
	private int[] adjustConfigSpec(int[] configSpec) {
		if (glSurfaceView.eglContextClientVersion == 2) {
			int len = configSpec.length;
			int[] newSpec = new int[len + 2];
			System.arraycopy(configSpec, 0, newSpec, 0, len - 1);
			newSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
			newSpec[len] = 4;
			newSpec[len + 1] = EGL10.EGL_NONE;
			configSpec = newSpec;
		}
		return configSpec;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// The first call passes a null array only to learn how many configs match.
		int[] numOfConfig = new int[1];
		if (!egl.eglChooseConfig(display, this.configSpec, null, 0, numOfConfig)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int numConfigs = numOfConfig[0];
		if (numConfigs <= 0) {
			throw new IllegalArgumentException(
					"No configs match configSpec");
		}
		EGLConfig[] configs = new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs,numOfConfig)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		EGLConfig config = chooseConfig(egl, display, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return config;
	}

	abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);
}

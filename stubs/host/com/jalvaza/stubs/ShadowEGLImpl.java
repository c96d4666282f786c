package com.jalvaza.stubs;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;
import com.google.android.gles_jni.EGLImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Plain stand-in for the device's EGL 1.4 (the javax.microedition.khronos.egl implementation),
 * whose natives answer nothing on the host. It offers one display with a small fixed set of
 * frame buffer configs, chooses among them as EGL does (sizes at least those asked for,
 * renderable type bits present), and hands out context and window surface handles that can be
 * made current, swapped and destroyed. Calls on unknown or destroyed handles fail with the EGL
 * error that eglGetError then reports.
 */
@Implements(value = EGLImpl.class, isInAndroidSdk = false)
public class ShadowEGLImpl {
	private static final int EGL_OPENGL_ES_BIT = 1;
	private static final int EGL_OPENGL_ES2_BIT = 4;
	/** Attributes of each offered config, in this order. */
	private static final int[] ATTRIBUTES = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE,
			EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE,
			EGL10.EGL_STENCIL_SIZE, EGL10.EGL_RENDERABLE_TYPE };
	private static final int[][] CONFIGS = {
			{ 5, 6, 5, 0, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 0, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 8, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 8, 24, 8, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT } };

	private final EGLDisplay display = new EGLDisplayImpl(1L);
	private final List<EGLConfig> configs = new ArrayList<EGLConfig>();
	private final List<EGLContext> contexts = new ArrayList<EGLContext>();
	private final List<EGLSurface> surfaces = new ArrayList<EGLSurface>();
	private boolean initialized;
	private long nextHandle = 2L;
	private int error = EGL10.EGL_SUCCESS;

	private EGLConfig config(int index) {
		while (configs.size() <= index) {
			Class<? extends EGLConfig> type = ReflectionHelpers.loadClass(
					EGLConfig.class.getClassLoader(), "com.google.android.gles_jni.EGLConfigImpl")
					.asSubclass(EGLConfig.class);
			configs.add(ReflectionHelpers.callConstructor(type,
					ClassParameter.from(long.class, nextHandle++)));
		}
		return configs.get(index);
	}

	private boolean fail(int code) {
		error = code;
		return false;
	}

	private boolean checkDisplay(EGLDisplay dpy) {
		if (!display.equals(dpy)) {
			return fail(EGL10.EGL_BAD_DISPLAY);
		}
		if (!initialized) {
			return fail(EGL10.EGL_NOT_INITIALIZED);
		}
		return true;
	}

	@Implementation
	protected EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return display;
	}

	@Implementation
	protected boolean eglInitialize(EGLDisplay dpy, int[] majorMinor) {
		if (!display.equals(dpy)) {
			return fail(EGL10.EGL_BAD_DISPLAY);
		}
		initialized = true;
		if (majorMinor != null) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	@Implementation
	protected boolean eglTerminate(EGLDisplay dpy) {
		if (!display.equals(dpy)) {
			return fail(EGL10.EGL_BAD_DISPLAY);
		}
		initialized = false;
		contexts.clear();
		surfaces.clear();
		return true;
	}

	@Implementation
	protected int eglGetError() {
		int result = error;
		error = EGL10.EGL_SUCCESS;
		return result;
	}

	private static boolean matches(int[] config, int[] attribList) {
		for (int i = 0; attribList != null && i + 1 < attribList.length
				&& attribList[i] != EGL10.EGL_NONE; i += 2) {
			int wanted = attribList[i + 1];
			for (int a = 0; a < ATTRIBUTES.length; a++) {
				if (ATTRIBUTES[a] != attribList[i] || wanted == EGL10.EGL_DONT_CARE) {
					continue;
				}
				boolean ok = ATTRIBUTES[a] == EGL10.EGL_RENDERABLE_TYPE
						? (config[a] & wanted) == wanted : config[a] >= wanted;
				if (!ok) {
					return false;
				}
			}
		}
		return true;
	}

	@Implementation
	protected boolean eglChooseConfig(EGLDisplay dpy, int[] attribList, EGLConfig[] out,
			int configSize, int[] numConfig) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		if (numConfig == null || numConfig.length < 1 || configSize < 0
				|| (out != null && out.length < configSize)) {
			throw new IllegalArgumentException("bad config array or count");
		}
		int count = 0;
		for (int i = 0; i < CONFIGS.length; i++) {
			if (matches(CONFIGS[i], attribList)) {
				if (out != null) {
					if (count >= configSize) {
						break;
					}
					out[count] = config(i);
				}
				count++;
			}
		}
		numConfig[0] = count;
		return true;
	}

	@Implementation
	protected boolean eglGetConfigAttrib(EGLDisplay dpy, EGLConfig config, int attribute,
			int[] value) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		int index = configs.indexOf(config);
		if (index < 0) {
			return fail(EGL10.EGL_BAD_CONFIG);
		}
		for (int a = 0; a < ATTRIBUTES.length; a++) {
			if (ATTRIBUTES[a] == attribute) {
				value[0] = CONFIGS[index][a];
				return true;
			}
		}
		return fail(EGL10.EGL_BAD_ATTRIBUTE);
	}

	@Implementation
	protected EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config,
			EGLContext shareContext, int[] attribList) {
		if (!checkDisplay(dpy)) {
			return EGL10.EGL_NO_CONTEXT;
		}
		if (!configs.contains(config)) {
			fail(EGL10.EGL_BAD_CONFIG);
			return EGL10.EGL_NO_CONTEXT;
		}
		EGLContext context = new EGLContextImpl(nextHandle++);
		contexts.add(context);
		return context;
	}

	@Implementation
	protected boolean eglDestroyContext(EGLDisplay dpy, EGLContext context) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return contexts.remove(context) || fail(EGL10.EGL_BAD_CONTEXT);
	}

	@Implementation
	protected EGLSurface eglCreateWindowSurface(EGLDisplay dpy, EGLConfig config,
			Object nativeWindow, int[] attribList) {
		if (!(nativeWindow instanceof SurfaceView || nativeWindow instanceof SurfaceHolder
				|| nativeWindow instanceof Surface || nativeWindow instanceof SurfaceTexture)) {
			throw new UnsupportedOperationException(
					"eglCreateWindowSurface() can only be called with an instance of Surface, "
							+ "SurfaceView, SurfaceHolder or SurfaceTexture at the moment.");
		}
		if (!checkDisplay(dpy)) {
			return EGL10.EGL_NO_SURFACE;
		}
		if (!configs.contains(config)) {
			fail(EGL10.EGL_BAD_CONFIG);
			return EGL10.EGL_NO_SURFACE;
		}
		EGLSurface surface = new EGLSurfaceImpl(nextHandle++);
		surfaces.add(surface);
		return surface;
	}

	@Implementation
	protected boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return surfaces.remove(surface) || fail(EGL10.EGL_BAD_SURFACE);
	}

	@Implementation
	protected boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read,
			EGLContext context) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		if (context == EGL10.EGL_NO_CONTEXT) {
			return draw == EGL10.EGL_NO_SURFACE || fail(EGL10.EGL_BAD_MATCH);
		}
		if (!contexts.contains(context)) {
			return fail(EGL10.EGL_BAD_CONTEXT);
		}
		return (surfaces.contains(draw) && surfaces.contains(read))
				|| fail(EGL10.EGL_BAD_SURFACE);
	}

	@Implementation
	protected boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return surfaces.contains(surface) || fail(EGL10.EGL_BAD_SURFACE);
	}
}

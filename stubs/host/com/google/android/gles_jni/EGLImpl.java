package com.google.android.gles_jni;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the device's EGL 1.4, in place of the framework's native implementation
 * that EGLContext.getEGL() hands out. Robolectric leaves javax.* to the JVM's own class loader,
 * so EGLContext makes this class there, where no shadow reaches it; it is found first on the
 * test class path, with GLImpl beside it. It offers one display with a small fixed set of frame buffer configs, chooses
 * among them as EGL does (sizes at least those asked for, renderable type bits present), and
 * hands out context and window surface handles that can be made current, swapped and destroyed.
 * Calls on unknown or destroyed handles fail with the EGL error that eglGetError then reports.
 * Initialization is counted: the display is torn down when the last user terminates it.
 */
public class EGLImpl implements EGL10 {
	private static final int EGL_OPENGL_ES_BIT = 1;
	private static final int EGL_OPENGL_ES2_BIT = 4;
	/** Attributes of each offered config, in this order. */
	private static final int[] ATTRIBUTES = { EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE,
			EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE, EGL_RENDERABLE_TYPE };
	private static final int[][] CONFIGS = {
			{ 5, 6, 5, 0, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 0, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 8, 16, 0, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT },
			{ 8, 8, 8, 8, 24, 8, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT } };

	private final Display display = new Display();
	private final List<Config> configs = new ArrayList<Config>();
	private final List<Context> contexts = new ArrayList<Context>();
	private final List<Surface> surfaces = new ArrayList<Surface>();
	/** Per thread: display, draw and read surface, context made current. */
	private final ThreadLocal<Object[]> current = new ThreadLocal<Object[]>();
	private int initCount;
	private int error = EGL_SUCCESS;

	private static final class Display extends EGLDisplay {
	}

	private static final class Config extends EGLConfig {
		final int[] values;

		Config(int[] values) {
			this.values = values;
		}
	}

	private static final class Surface extends EGLSurface {
	}

	/**
	 * A context's GL10 interface answers no call here: the engine draws through GLES20, which
	 * Robolectric stands in for.
	 */
	private static final class Context extends EGLContext {
		private final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						throw new UnsupportedOperationException(
								method.getName() + ": no GL10 calls on the host");
					}
				});

		@Override
		public GL getGL() {
			return gl;
		}
	}

	public EGLImpl() {
		for (int[] values : CONFIGS) {
			configs.add(new Config(values));
		}
	}

	private boolean fail(int code) {
		error = code;
		return false;
	}

	private boolean checkDisplay(EGLDisplay dpy) {
		if (dpy != display) {
			return fail(EGL_BAD_DISPLAY);
		}
		if (initCount == 0) {
			return fail(EGL_NOT_INITIALIZED);
		}
		return true;
	}

	@Override
	public synchronized EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return display;
	}

	@Override
	public synchronized boolean eglInitialize(EGLDisplay dpy, int[] majorMinor) {
		if (dpy != display) {
			return fail(EGL_BAD_DISPLAY);
		}
		initCount++;
		if (majorMinor != null) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	@Override
	public synchronized boolean eglTerminate(EGLDisplay dpy) {
		if (dpy != display) {
			return fail(EGL_BAD_DISPLAY);
		}
		if (initCount > 0 && --initCount == 0) {
			contexts.clear();
			surfaces.clear();
		}
		return true;
	}

	@Override
	public synchronized int eglGetError() {
		int result = error;
		error = EGL_SUCCESS;
		return result;
	}

	/**
	 * Attributes outside ATTRIBUTES, such as EGL_SAMPLES or EGL_SURFACE_TYPE, are ignored in this
	 * stub, whereas EGL filters configs on them.
	 */
	private static boolean matches(int[] config, int[] attribList) {
		for (int i = 0; attribList != null && i + 1 < attribList.length
				&& attribList[i] != EGL_NONE; i += 2) {
			int wanted = attribList[i + 1];
			for (int a = 0; a < ATTRIBUTES.length; a++) {
				if (ATTRIBUTES[a] != attribList[i] || wanted == EGL_DONT_CARE) {
					continue;
				}
				boolean ok = ATTRIBUTES[a] == EGL_RENDERABLE_TYPE ? (config[a] & wanted) == wanted
						: config[a] >= wanted;
				if (!ok) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public synchronized boolean eglChooseConfig(EGLDisplay dpy, int[] attribList,
			EGLConfig[] out, int configSize, int[] numConfig) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		if (numConfig == null || numConfig.length < 1 || configSize < 0
				|| (out != null && out.length < configSize)) {
			throw new IllegalArgumentException("bad config array or count");
		}
		int count = 0;
		// Matching configs come back in table order here, whereas EGL sorts them by its own rules,
		// such as larger colour sizes first when sizes are asked for.
		for (Config config : configs) {
			if (matches(config.values, attribList)) {
				if (out != null) {
					if (count >= configSize) {
						break;
					}
					out[count] = config;
				}
				count++;
			}
		}
		numConfig[0] = count;
		return true;
	}

	@Override
	public synchronized boolean eglGetConfigAttrib(EGLDisplay dpy, EGLConfig config,
			int attribute, int[] value) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		if (!configs.contains(config)) {
			return fail(EGL_BAD_CONFIG);
		}
		// Only the seven listed attributes can be read here; others, such as EGL_CONFIG_ID, give
		// EGL_BAD_ATTRIBUTE, unlike EGL, which answers for every config attribute.
		for (int a = 0; a < ATTRIBUTES.length; a++) {
			if (ATTRIBUTES[a] == attribute) {
				value[0] = ((Config) config).values[a];
				return true;
			}
		}
		return fail(EGL_BAD_ATTRIBUTE);
	}

	@Override
	public synchronized boolean eglGetConfigs(EGLDisplay dpy, EGLConfig[] out, int configSize,
			int[] numConfig) {
		return eglChooseConfig(dpy, null, out, out == null ? 0 : configSize, numConfig);
	}

	@Override
	public synchronized EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config,
			EGLContext shareContext, int[] attribList) {
		if (!checkDisplay(dpy)) {
			return EGL_NO_CONTEXT;
		}
		if (!configs.contains(config)) {
			fail(EGL_BAD_CONFIG);
			return EGL_NO_CONTEXT;
		}
		// The share context and the attribute list, including EGL_CONTEXT_CLIENT_VERSION, are not
		// read in this stub.
		Context context = new Context();
		contexts.add(context);
		return context;
	}

	@Override
	public synchronized boolean eglDestroyContext(EGLDisplay dpy, EGLContext context) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return contexts.remove(context) || fail(EGL_BAD_CONTEXT);
	}

	@Override
	public synchronized EGLSurface eglCreateWindowSurface(EGLDisplay dpy, EGLConfig config,
			Object nativeWindow, int[] attribList) {
		if (!checkDisplay(dpy)) {
			return EGL_NO_SURFACE;
		}
		if (!configs.contains(config)) {
			fail(EGL_BAD_CONFIG);
			return EGL_NO_SURFACE;
		}
		// Any non-null object is taken as a window here, whereas the framework accepts only its
		// surface types.
		if (nativeWindow == null) {
			fail(EGL_BAD_NATIVE_WINDOW);
			return EGL_NO_SURFACE;
		}
		Surface surface = new Surface();
		surfaces.add(surface);
		return surface;
	}

	@Override
	public EGLSurface eglCreatePbufferSurface(EGLDisplay dpy, EGLConfig config, int[] attribList) {
		throw new UnsupportedOperationException("only window surfaces on the host");
	}

	@Override
	public EGLSurface eglCreatePixmapSurface(EGLDisplay dpy, EGLConfig config,
			Object nativePixmap, int[] attribList) {
		throw new UnsupportedOperationException("only window surfaces on the host");
	}

	@Override
	public synchronized boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return surfaces.remove(surface) || fail(EGL_BAD_SURFACE);
	}

	@Override
	public synchronized boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read,
			EGLContext context) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		if (context == EGL_NO_CONTEXT) {
			if (draw != EGL_NO_SURFACE || read != EGL_NO_SURFACE) {
				return fail(EGL_BAD_MATCH);
			}
			current.remove();
			return true;
		}
		if (!contexts.contains(context)) {
			return fail(EGL_BAD_CONTEXT);
		}
		if (!surfaces.contains(draw) || !surfaces.contains(read)) {
			return fail(EGL_BAD_SURFACE);
		}
		// No check is made that the context is current on another thread, a case in which EGL
		// fails with EGL_BAD_ACCESS.
		current.set(new Object[] { dpy, draw, read, context });
		return true;
	}

	@Override
	public EGLContext eglGetCurrentContext() {
		Object[] made = current.get();
		return made == null ? EGL_NO_CONTEXT : (EGLContext) made[3];
	}

	@Override
	public EGLDisplay eglGetCurrentDisplay() {
		Object[] made = current.get();
		return made == null ? EGL_NO_DISPLAY : (EGLDisplay) made[0];
	}

	@Override
	public EGLSurface eglGetCurrentSurface(int readdraw) {
		Object[] made = current.get();
		return made == null ? EGL_NO_SURFACE : (EGLSurface) made[readdraw == EGL_READ ? 2 : 1];
	}

	@Override
	public boolean eglReleaseThread() {
		current.remove();
		return true;
	}

	/** Nothing is drawn on the host, so there is never work to wait for. */
	@Override
	public boolean eglWaitGL() {
		return true;
	}

	@Override
	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}

	@Override
	public boolean eglCopyBuffers(EGLDisplay dpy, EGLSurface surface, Object nativePixmap) {
		throw new UnsupportedOperationException("no pixmaps on the host");
	}

	@Override
	public boolean eglQueryContext(EGLDisplay dpy, EGLContext context, int attribute,
			int[] value) {
		throw new UnsupportedOperationException("context queries are not offered on the host");
	}

	@Override
	public boolean eglQuerySurface(EGLDisplay dpy, EGLSurface surface, int attribute,
			int[] value) {
		throw new UnsupportedOperationException("surface queries are not offered on the host");
	}

	@Override
	public String eglQueryString(EGLDisplay dpy, int name) {
		throw new UnsupportedOperationException("string queries are not offered on the host");
	}

	@Override
	public synchronized boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
		if (!checkDisplay(dpy)) {
			return false;
		}
		return surfaces.contains(surface) || fail(EGL_BAD_SURFACE);
	}
}

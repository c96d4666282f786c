package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Plain stand-in for the device's GL10 interface object, whose native class set-up can't run on
 * the host. The framework's EGL10 makes one for its EGL_NO_CONTEXT constant; the engine itself
 * draws through GLES20, so nothing is called on it.
 */
public class GLImpl implements GL {
}

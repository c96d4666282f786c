package com.jalvaza.gl;

import android.opengl.GLES20;

/**
 * Whether and how a shape's colour is blended with what is already drawn.
 */
public class BlendState {
	/** Opaque: no blending. */
	public static final BlendState DEFAULT = new BlendState(false, GLES20.GL_ONE, GLES20.GL_ZERO);

	/** Straight alpha: source weighted by its alpha. */
	public static final BlendState ALPHA = new BlendState(true, GLES20.GL_SRC_ALPHA,
			GLES20.GL_ONE_MINUS_SRC_ALPHA);

	/** Premultiplied alpha, as Android's bitmaps hold their pixels. */
	public static final BlendState ALPHA_BLEND = new BlendState(true, GLES20.GL_ONE,
			GLES20.GL_ONE_MINUS_SRC_ALPHA);

	/** Added light: the source is added over what is drawn, weighted by its alpha. */
	public static final BlendState TRANSLUCENT = new BlendState(true, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

	private final boolean enabled;

	private final int srcFactor;

	private final int dstFactor;

	public BlendState(boolean enabled, int srcFactor, int dstFactor) {
		this.enabled = enabled;
		this.srcFactor = srcFactor;
		this.dstFactor = dstFactor;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getSrcFactor() {
		return srcFactor;
	}

	public int getDstFactor() {
		return dstFactor;
	}
}

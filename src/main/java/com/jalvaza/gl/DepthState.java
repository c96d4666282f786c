/*
 * Pairs a depth-test switch with a comparison, kept as GL's constant through the Function enum;
 * instances are immutable, so the two shared ones can be handed to any shape.
 */
package com.jalvaza.gl;

import android.opengl.GLES20;

/**
 * Whether a shape is depth tested, and with which comparison.
 */
public class DepthState {
	/**
	 * GL_LEQUAL lets a fragment at exactly the stored depth pass, so a later shape at the same z
	 * still draws over an earlier one.
	 */
	public static final DepthState DEFAULT = new DepthState(true, Function.LESS_EQUAL);

	/** Drawn over everything, in queue order. */
	public static final DepthState DISABLED = new DepthState(false, Function.ALWAYS);


	public enum Function {
		/**
		 * Each constant holds its GLES20 comparison value, read back through getGlValue.
		 */
		LESS_EQUAL(GLES20.GL_LEQUAL), ALWAYS(GLES20.GL_ALWAYS);

		private final int glValue;

		Function(int glValue) {
			this.glValue = glValue;
		}

		public int getGlValue() {
			return glValue;
		}
	}

	private final boolean enabled;

	private final Function function;

	public DepthState(boolean enabled, Function function) {
		this.enabled = enabled;
		this.function = function;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Function getFunction() {
		return function;
	}
}

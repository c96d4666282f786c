package com.jalvaza.render;

import com.jalvaza.gl.Task;

/**
 * The GL state last set by the renderer, so that unchanged state is not sent again. It must be
 * created for each new GL context, whose state starts at GL's defaults.
 */
public class GlCache {
	public int currentProgram = -1;

	public Task currentTexture;

	public int arrayBuffer = -1;

	public int elementArrayBuffer = -1;

	/** GL starts with blending and depth testing off. */
	public boolean blendEnabled;

	public boolean depthTestEnabled;

	/** The blend factors and depth function last sent, -1 before the first. */
	public int blendSrcFactor = -1;

	public int blendDstFactor = -1;

	public int depthFunction = -1;

	/** Bit n set: vertex attribute array n is enabled. */
	public int enabledAttributes;
}

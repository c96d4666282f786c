package com.jalvaza.gl;

/**
 * How a shape is drawn: its texture, blending and depth test. A null state leaves GL's state
 * as the previous shape set it.
 */
public class Appearance {
	private Task texture;

	private BlendState blendState;

	private DepthState depthState;

	public Task getTexture() {
		return texture;
	}

	public void setTexture(Task texture) {
		this.texture = texture;
	}

	public BlendState getBlendState() {
		return blendState;
	}

	public void setBlendState(BlendState blendState) {
		this.blendState = blendState;
	}

	public DepthState getDepthState() {
		return depthState;
	}

	public void setDepthState(DepthState depthState) {
		this.depthState = depthState;
	}
}

package com.jalvaza.render;

import engine.core.renderer.state.RenderContext;

/**
 * Identifies one block of buffer data to GL. The handle is made on first use in each GL context
 * by the factory that the renderer passes, so the data is generated and uploaded again in a new
 * context.
 */
public class BufferKey {
	private BufferHandle handle;

	public BufferHandle getHandle(RenderPipeline master, BufferFactory factory) {
		int contextId = RenderContext.currentId();
		if (handle == null || handle.getCreationContextId() != contextId) {
			handle = factory.create(master, this, contextId);
		}
		return handle;
	}
}

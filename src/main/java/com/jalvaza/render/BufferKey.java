package com.jalvaza.render;

/**
 * Identifies one block of buffer data to GL. The handle is made on first use by the factory that
 * the renderer passes; with a pipeline, a handle made under an earlier GL context is replaced, so
 * the data is generated and uploaded again.
 */
public class BufferKey {
	private BufferHandle handle;

	public BufferHandle getHandle(RenderPipeline master, BufferFactory factory) {
		int contextId = master != null ? master.getContextManager().getContext().getId() : 0;
		if (handle == null || (master != null && handle.getCreationContextId() != contextId)) {
			handle = factory.create(master, this, contextId);
		}
		return handle;
	}
}

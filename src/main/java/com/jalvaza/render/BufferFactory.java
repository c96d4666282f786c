package com.jalvaza.render;

/**
 * Makes the handle through which a BufferKey's data is known to GL.
 */
public interface BufferFactory {
	BufferHandle create(RenderPipeline master, BufferKey owner, int creationContextId);
}

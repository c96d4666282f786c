/*
 * Factory the renderer hands to getHandle for vertex data; each create call returns a new
 * ArrayBuffer that points back to this factory.
 */
package com.jalvaza.render.gl;

import com.jalvaza.render.BufferFactory;
import com.jalvaza.render.BufferHandle;
import com.jalvaza.render.BufferKey;
import com.jalvaza.render.RenderPipeline;

class ArrayBufferFactory implements BufferFactory {
	@Override
	public BufferHandle create(RenderPipeline master, BufferKey owner, int creationContextId) {
		return new ArrayBuffer(this, master, owner, creationContextId);
	}
}

/*
 * Buffer handle for vertex-attribute data that keeps a reference to the ArrayBufferFactory that
 * created it, alongside the base handle state.
 */
package com.jalvaza.render.gl;

import com.jalvaza.render.BufferHandle;
import com.jalvaza.render.BufferKey;
import com.jalvaza.render.RenderPipeline;

class ArrayBuffer extends BufferHandle {
	final ArrayBufferFactory factory;

	ArrayBuffer(ArrayBufferFactory factory, RenderPipeline master, BufferKey owner, int creationContextId) {
		super(master, owner, creationContextId);
		this.factory = factory;
	}
}

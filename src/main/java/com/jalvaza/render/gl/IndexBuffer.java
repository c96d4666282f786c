/*
 * Buffer handle for element-index data that keeps a reference to the IndexBufferFactory that
 * created it, alongside the base handle state.
 */
package com.jalvaza.render.gl;

import com.jalvaza.render.BufferHandle;
import com.jalvaza.render.BufferKey;
import com.jalvaza.render.RenderPipeline;

class IndexBuffer extends BufferHandle {
    final IndexBufferFactory factory;

    IndexBuffer(IndexBufferFactory factory, RenderPipeline master,
            BufferKey owner, int creationContextId) {
        super(master, owner, creationContextId);
        this.factory = factory;
    }
}

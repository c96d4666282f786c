/*
 * Draws render-queue items through OpenGL ES 2.0. renderOpaque and renderTransparent have the
 * queue depth-sort its bin, then wrap each item in an optional scissor rectangle and call
 * drawItem. drawItem selects the shader program, applies appearance state, binds the mesh buffers,
 * sets the view, projection and model matrices and per-item uniforms, and issues the draw. GL
 * buffer objects are created lazily: a handle id of -1 means no buffer exists yet, so one is
 * generated and its data uploaded. A shared GlCache remembers the current program and bound
 * buffers so repeat binds are skipped.
 */
package com.jalvaza.render.gl;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.SparseArray;

import engine.core.renderer.state.RenderContext;

import com.jalvaza.gl.Appearance;
import com.jalvaza.render.BufferData;
import com.jalvaza.render.BufferFactory;
import com.jalvaza.render.BufferHandle;
import com.jalvaza.render.FloatData;
import com.jalvaza.render.GlCache;
import com.jalvaza.render.IndexedMesh;
import com.jalvaza.render.IntData;
import com.jalvaza.gl.Mesh;
import com.jalvaza.render.RenderPipeline;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.ShaderProgram;
import com.jalvaza.render.queue.BinPair;
import com.jalvaza.render.queue.RenderBin;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.render.queue.SorterPair;
import com.jalvaza.render.util.BufferUtil;
import com.jalvaza.gl.view.GLView;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class GlRenderer {
    /**
     * Single-slot scratch buffer that glGenBuffers writes each new buffer name into; it is static,
     * so every renderer shares it and buffer creation must happen on one thread at a time.
     */
    private static final IntBuffer handleBuffer = BufferUtil.createIntBuffer(1);

    /**
     * Handed to getHandle so that a key without a handle gets an ArrayBuffer; index data uses
     * indexFactory instead.
     */
    private static BufferFactory arrayFactory = new ArrayBufferFactory();

    private static BufferFactory indexFactory = new IndexBufferFactory();

    private final RenderPipeline pipeline;

    private final GlCache glCache;

    private final SorterPair sorters;

    public GlRenderer(RenderPipeline pipeline, GlCache glCache) {
        this.pipeline = pipeline;
        this.glCache = glCache;
        // BinPair supplies one AtomSortBin for the opaque role and another for the transparent
        // role.
        this.sorters = new BinPair( );
    }

    /**
     * Issues glBindBuffer only when the cache shows a different array buffer bound, then records
     * the id, so a second call with the same id makes no GL call.
     */
    private static final void bindArrayBuffer(int id, GlCache glCache) {

        if (glCache.arrayBuffer != id) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
            glCache.arrayBuffer = id;
        }
    }

    /**
     * 将shape中的uniform值传入shader
     */
    private static final void uploadUniforms(ShaderProgram shader,
            RenderItem shape) {
        // Keys are uniform locations, and the value type picks the call: a float[] of length 1 to
        // 4 goes to glUniform1f to glUniform4f, an Integer to glUniform1i and a Float to
        // glUniform1f. Other array lengths and types are skipped silently. Values go to whichever
        // program is in use, so this must run after glUseProgram.
        SparseArray<Object> values = shape.getUniforms( );
        for (int i = 0, size = values.size( ); i < size; i++) {
            int location = values.keyAt(i);
            Object value = values.get(location);

            if (value instanceof float[]) {
                float[] vector = ((float[]) value);
                // Example: {1f, 0.5f, 0f} has length 3 and becomes glUniform3f(location, 1, 0.5,
                // 0).
                switch (vector.length) {
                    case 1:
                        GLES20.glUniform1f(location, ((float[]) value)[0]);
                        break;
                    case 2:
                        GLES20.glUniform2f(location, vector[0], vector[1]);
                        break;
                    case 3:
                        GLES20.glUniform3f(location, vector[0], vector[1],
                                vector[2]);
                        break;

                    case 4:
                        GLES20.glUniform4f(location, vector[0], vector[1],
                                vector[2], vector[3]);
                        break;
                }

            } else if (value instanceof Integer) {
                GLES20.glUniform1i(location, (Integer) value);
            } else if (value instanceof Float) {
                GLES20.glUniform1f(location, (Float) value);
            }
        }
    }

    /**
     * 绑定网格的顶点属性缓冲区和索引缓冲区
     */
    private static final void bindMesh(ShaderProgram shader, Mesh mesh,
            GlCache glCache) {
        // A stride of 0 tells GL that each attribute is tightly packed in its own buffer; with
        // interleaved data the record stride is used and the shared buffer is bound and uploaded
        // first.
        int stride = 0;
        if (mesh.hasInterleavedData( )) {

            stride = mesh.getInterleavedData( ).getStride( );
            // Any target other than 0 takes the GL_ARRAY_BUFFER path in bindBuffer.
            bindBuffer(mesh.getInterleavedData( ), -1, glCache);
        }

        // Position is bound unconditionally, while the normal, color and first texture-coordinate
        // attributes are bound only when the mesh reports them.
        bindAttribute(shader, glCache, mesh.getVertexData( ), mesh.getVertexTupleSize( ), stride,
                (int) mesh.getVertexOffset( ), shader.positionLocation);

        if (mesh.hasAttribute(2)) {
            bindAttribute(shader, glCache, mesh.getNormalData( ), mesh.getNormalTupleSize( ), stride,
                    (int) mesh.getNormalOffset( ), shader.normalLocation);
        }
        if (mesh.hasAttribute(4)) {
            bindAttribute(shader, glCache, mesh.getColorData( ), mesh.getColorTupleSize( ), stride,
                    (int) mesh.getColorOffset( ), shader.colorLocation);
        }

        // Texture coordinates are always treated as two components per vertex.
        if (mesh.hasTexCoords(0)) {
            // Texture 0
            bindAttribute(shader, glCache, mesh.getTexCoordData(0), 2, stride,
                    (int) mesh.getTexCoordOffset(0), shader.texCoordLocation);
        }

        // The element buffer bound here is where glDrawElements in drawMesh reads its indices, so
        // it must be bound before the draw.
        if (mesh.isIndexed( )) {
            bindIndexBuffer(glCache, ((IndexedMesh) mesh).getIndexData( ));
        }
    }

    /**
     * Gets the key's handle, creating it through arrayFactory if needed. When the handle id is -1
     * it generates a GL buffer, then binds it and re-uploads the whole float buffer if the data is
     * dirty or the buffer is new, and finally points the shader attribute at it. A null value
     * leaves the attribute untouched.
     */
    private static final void bindAttribute(ShaderProgram shader,
            GlCache glCache, BufferData value, int tuple, int stride,
            int offset, int location) {
        if (value != null) {
            BufferHandle handle = value.getKey( ).getHandle(null, arrayFactory);
            int id = handle.getId( );
            boolean dirty = (id == -1);
            if (dirty) {
                // clear resets the position so that glGenBuffers writes at index 0, which get(0)
                // then reads back.
                handleBuffer.clear( );
                GLES20.glGenBuffers(1, handleBuffer);
                id = handleBuffer.get(0);
                handle.setId(id);
            }

            bindArrayBuffer(id, glCache);

            if (value.isDirty( ) || dirty) {
                FloatBuffer fb = ((FloatData) value).getFloatBuffer( );
                // rewind makes GL read from element 0; the byte size is the capacity times 4 bytes
                // per float, so 300 floats upload 1200 bytes.
                fb.rewind( );
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, fb.capacity( ) * 4,
                        fb, GLES20.GL_STATIC_DRAW);
                // Clearing the flag lets later frames skip the upload until the data is marked
                // dirty again.
                value.setDirty(false);
            }

            shader.setVertexAttribute(glCache, location, GLES20.GL_ARRAY_BUFFER, id, tuple,
                    stride, offset);
        }
    }

    /**
     * Counterpart of beginGeometry; drawItem calls it last, so the view's attach and detach
     * notifications bracket each draw.
     */
    private void endGeometry(RenderItem shape) {
        shape.getView( ).onDetachedFromEngine( );
    }

    /** 绘制其中一个元素,默认状态时不透明 */
    private void drawItem(RenderItem shape, boolean transparent) {
        GlCache glCache = this.glCache;
        // 获取gp
        Mesh mesh = shape.getMesh( );

        Appearance state = shape.getAppearance( );

        ShaderProgram shader = shape.getShader( );

        // bind shader_id
        if (glCache.currentProgram != shader.getProgramId( )) {
            // Must come before the uniform calls below, which act on the program in use; it is
            // skipped when the cache already holds this program id.
            GLES20.glUseProgram(shader.getProgramId( ));

            glCache.currentProgram = shader.getProgramId( );
        }

        // Applies the texture, blend and depth settings of the appearance, skipping each one where
        // the cache already matches.
        RenderStateApplier.apply(state, glCache);

        // 绑定几何体
        beginGeometry(shape);

        // 矩阵计算
        Matrix4 world = transparent ? pipeline.getTransparentViewMatrix( ) : pipeline.getViewMatrix( );

        // Vertex attributes and the index buffer must be bound before drawMesh issues the draw
        // call.
        bindMesh(shader, mesh, glCache);

        // 设置所有uniform变量
        shader.setViewMatrix(world.getBuffer(false));
        shader.setProjectionMatrix(pipeline.getProjectionMatrix( ).getBuffer(false));

        // The model matrix comes from the world transform of the item's view; getBuffer(true)
        // rewrites the cached float buffer when that matrix is marked dirty.
        shader.setModelMatrix(shape.getView( ).getWorldTransform( ).getBuffer(true));

        // Final Phrase Rendering Prepare
        prepareGeometry(shape);

        // 设置其他uniform
        uploadUniforms(shader, shape);

        // 渲染场景
        drawMesh(mesh, true, glCache);

        // 取消GeometryState
        endGeometry(shape);
    }

    /**
     * Used for interleaved data. Target 0 binds and fills GL_ELEMENT_ARRAY_BUFFER from IntData,
     * and any other value uses GL_ARRAY_BUFFER from FloatData, so value must be the matching
     * subtype or the cast throws. The handle comes from arrayFactory in both cases.
     */
    private static final void bindBuffer(BufferData value, int target,
            GlCache glCache) {
        BufferHandle handle = value.getKey( ).getHandle(null, arrayFactory);
        int id = handle.getId( );
        boolean dirty = (id == -1);

        if (dirty) {
            handleBuffer.clear( );
            GLES20.glGenBuffers(1, handleBuffer);
            id = handleBuffer.get(0);
            handle.setId(id);
        }

        if (target == 0) {
            bindElementBuffer(id, glCache);
        } else {
            bindArrayBuffer(id, glCache);
        }

        if (value.isDirty( ) || dirty) {
            if (target == 0) {
                IntBuffer ib = ((IntData) value).getIntBuffer( );
                ib.rewind( );
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                        ib.capacity( ), ib, GLES20.GL_STATIC_DRAW);
            } else {
                FloatBuffer fb = ((FloatData) value).getFloatBuffer( );
                fb.rewind( );
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, fb.capacity( ) * 4,
                        fb, GLES20.GL_STATIC_DRAW);
            }
            value.setDirty(false);
        }

    }

    /**
     * A mesh with zero vertices draws nothing. Indexed meshes draw getIndexCount 32-bit indices
     * from the bound element buffer, starting at a byte offset of the index offset times 4, so an
     * offset of 6 starts at byte 24. Other meshes draw count vertices from vertex 0.
     */
    private static final void drawMesh(Mesh mesh, boolean forceSimpleShapes,
            GlCache glCache) {
        final int count = mesh.getVertexCount( );
        if (count == 0)
            return;

        if (mesh.isIndexed( )) {
            IndexedMesh si = (IndexedMesh) mesh;
            final int offset = si.getIndexOffset( );
            final int ic = si.getIndexCount( );

            GLES20.glDrawElements(mesh.getPrimitiveType( ).getGlMode( ), ic,
                    GLES20.GL_UNSIGNED_INT, offset * 4);

        } else {
            GLES20.glDrawArrays(mesh.getPrimitiveType( ).getGlMode( ), 0, count);
        }
    }

    /**
     * Follows the same create, bind and upload sequence as bindAttribute, but with indexFactory
     * handles and GL_ELEMENT_ARRAY_BUFFER. The size is the capacity times 4 bytes per int, so 36
     * indices upload 144 bytes. A null value leaves the current element binding as it is.
     */
    private static final void bindIndexBuffer(GlCache glCache, IntData value) {
        if (value != null) {
            BufferHandle handle = value.getKey( ).getHandle(null, indexFactory);
            int id = handle.getId( );
            boolean stale = (id == -1);
            if (stale) {
                handleBuffer.clear( );
                GLES20.glGenBuffers(1, handleBuffer);
                id = handleBuffer.get(0);
                handle.setId(id);
            }

            bindElementBuffer(id, glCache);

            if (value.isDirty( ) || stale) {
                IntBuffer ib = value.getIntBuffer( );
                ib.rewind( );
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                        ib.capacity( ) * 4, ib, GLES20.GL_STATIC_DRAW);
                value.setDirty(false);
            }
        }
    }

    /**
     * Cached separately from the array-buffer binding, because GL keeps the element and array
     * targets independent.
     */
    private static final void bindElementBuffer(int id, GlCache glCache) {
        if (glCache.elementArrayBuffer != id) {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, id);
            glCache.elementArrayBuffer = id;
        }

    }

    /**
     * Notifies the item's view before its mesh is bound; endGeometry sends the matching detach
     * after the draw.
     */
    private void beginGeometry(RenderItem shape) {
        shape.getView( ).onAttachedToEngine( );
    }

    /**
     * Runs after the matrices are set and before uploadUniforms; an item whose view is null is
     * skipped here.
     */
    private static final void prepareGeometry(RenderItem shape) {
        if (shape.getView( ) != null) {
            shape.getView( ).onShapeAttached(shape);
        }
    }

    /**
     * Sorts the queue's opaque bin by depth using the pipeline's current render context, then
     * draws the items in that order with the normal view matrix.
     */
    public void renderOpaque(RenderQueue renderQueue) {
        RenderContext state = pipeline.getContextManager( ).getContext( );
        renderQueue.render(sorters, state);

        RenderBin bin = renderQueue.getOpaqueBin( );
        for (int i = 0; i < bin.size( ); i++) {
            RenderItem shape = bin.getAtom(i);
            GLView v = shape.getView( );

            // Scissor
            if (v.hasClipRect( )) {
                // Scissoring is enabled only around the draw of an item that has a clip rectangle
                // and is disabled right after, so it does not carry over to the next item.
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                Rect rect = v.getClipRect( );
                GLES20.glScissor(rect.left, rect.top, rect.width( ),
                        rect.height( ));
            }

            drawItem(shape, false);

            if (v.hasClipRect( )) {
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        }
    }

    /**
     * Uses the same sort-and-draw loop as renderOpaque over the bin from getOpaqueBin, but passes
     * true so that drawItem uses the pipeline's transparent view matrix.
     */
    public void renderTransparent(RenderQueue renderQueue) {
        RenderContext state = pipeline.getContextManager( ).getContext( );
        renderQueue.render(sorters, state);

        RenderBin bin = renderQueue.getOpaqueBin( );
        for (int i = 0; i < bin.size( ); i++) {
            RenderItem shape = bin.getAtom(i);
            GLView v = shape.getView( );

            // Scissor
            if (v.hasClipRect( )) {
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                Rect rect = v.getClipRect( );
                GLES20.glScissor(rect.left, rect.top, rect.width( ),
                        rect.height( ));
            }

            drawItem(shape, true);

            if (v.hasClipRect( )) {
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        }
    }
}

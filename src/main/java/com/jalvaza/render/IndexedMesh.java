package com.jalvaza.render;

import com.jalvaza.gl.Mesh;

/**
 * A mesh drawn through an index list, which may be shared between meshes of the same shape.
 */
public class IndexedMesh extends Mesh {
	private IntData indexData;

	public IndexedMesh(int vertexCount, PrimitiveType type, IntData indexData) {
		super(vertexCount, type);
		this.indexData = indexData;
	}

	@Override
	public boolean isIndexed() {
		return true;
	}

	public IntData getIndexData() {
		return indexData;
	}

	public int getIndexCount() {
		return indexData.getIntBuffer().capacity();
	}

	public int getIndexOffset() {
		return 0;
	}
}

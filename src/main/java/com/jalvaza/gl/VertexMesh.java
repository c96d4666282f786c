package com.jalvaza.gl;

/**
 * A mesh whose vertices are set one by one, drawn as a triangle strip unless another primitive
 * is given: four vertices top-left, top-right, bottom-left, bottom-right make a quad.
 */
public class VertexMesh extends Mesh {

	public VertexMesh(int vertexCount, PrimitiveType primitiveType) {
		super(vertexCount, primitiveType != null ? primitiveType : PrimitiveType.TRIANGLE_STRIP);
	}
}

package com.jalvaza.gl;

/**
 * Connected line segments through the vertices in order.
 */
public class LineStrip extends Mesh {

	public LineStrip(int vertexCount) {
		super(vertexCount, PrimitiveType.LINE_STRIP);
	}
}

package com.jalvaza.gl;

import com.jalvaza.render.IndexedMesh;
import com.jalvaza.render.IntData;

import engine.math.vector.Vector2;
import engine.math.vector.Vector3Ref;

/**
 * Builds the engine's meshes. A quad's four vertices are top-left, top-right, bottom-left,
 * bottom-right, drawn as a triangle strip, with the texture's top row at the top.
 */
public final class TransformBuilder {

	/** The twelve edges of a box over its corners, shared by every box mesh. */
	private static IntData boxIndices;

	private TransformBuilder() {
	}

	public static Mesh build(TransformParams params) {
		VertexMesh mesh = new VertexMesh(4, null);
		updateQuad(mesh, params.width, params.height, params.depth, params.centered);
		mesh.setTexCoord(0, 0, new Vector2(0f, 0f));
		mesh.setTexCoord(0, 1, new Vector2(1f, 0f));
		mesh.setTexCoord(0, 2, new Vector2(0f, 1f));
		mesh.setTexCoord(0, 3, new Vector2(1f, 1f));
		return mesh;
	}

	public static Mesh build(float width, float height, float depth, boolean centered) {
		return build(new TransformParams(width, height, depth, centered));
	}

	/** Sets a quad's corners for a new size, keeping its texture coordinates. */
	public static void updateQuad(VertexMesh mesh, float width, float height, float depth, boolean centered) {
		float left = centered ? -width * 0.5f : 0f;
		float bottom = centered ? -height * 0.5f : 0f;
		mesh.setVertex(0, left, bottom + height, depth);
		mesh.setVertex(1, left + width, bottom + height, depth);
		mesh.setVertex(2, left, bottom, depth);
		mesh.setVertex(3, left + width, bottom, depth);
	}

	/**
	 * A quad lying flat at y = depth, width along x and height going back along -z: its far edge
	 * is the texture's top.
	 */
	public static Mesh createGroundPlane(float width, float height, float depth, boolean centered) {
		float left = centered ? -width * 0.5f : 0f;
		float near = centered ? height * 0.5f : 0f;
		VertexMesh mesh = new VertexMesh(4, null);
		mesh.setVertex(0, left, depth, near - height);
		mesh.setVertex(1, left + width, depth, near - height);
		mesh.setVertex(2, left, depth, near);
		mesh.setVertex(3, left + width, depth, near);
		mesh.setTexCoord(0, 0, new Vector2(0f, 0f));
		mesh.setTexCoord(0, 1, new Vector2(1f, 0f));
		mesh.setTexCoord(0, 2, new Vector2(0f, 1f));
		mesh.setTexCoord(0, 3, new Vector2(1f, 1f));
		return mesh;
	}

	/**
	 * The edges of the box from min to max, as lines. A box mesh given is updated in place,
	 * otherwise a new one is made.
	 */
	public static Mesh buildBox(Mesh mesh, Vector3Ref min, Vector3Ref max) {
		if (mesh == null) {
			if (boxIndices == null) {
				boxIndices = new IntData(0, 1, 1, 3, 3, 2, 2, 0, 4, 5, 5, 7, 7, 6, 6, 4, 0, 4, 1, 5, 2, 6, 3, 7);
			}
			mesh = new IndexedMesh(8, Mesh.PrimitiveType.LINES, boxIndices);
		}
		for (int i = 0; i < 8; i++) {
			mesh.setVertex(i, (i & 1) == 0 ? min.getX() : max.getX(), (i & 2) == 0 ? min.getY() : max.getY(),
					(i & 4) == 0 ? min.getZ() : max.getZ());
		}
		return mesh;
	}

	/**
	 * Drops the index data shared by the box meshes, whose GL buffer belongs to the context
	 * being given up; later boxes get new data.
	 */
	public static void release() {
		boxIndices = null;
	}
}

package com.jalvaza.gl;

import android.opengl.GLES20;

import com.jalvaza.render.BufferData;
import com.jalvaza.render.FloatData;

import engine.math.vector.Vector2;
import engine.math.vector.Vector3Ref;
import engine.scene.node.bounds.HitTester;

/**
 * Vertex data of a shape, one tightly packed buffer per attribute: positions (3 floats), and
 * when set, colours (4) and texture coordinates of unit 0 (2). Changing a position marks the
 * bounds for a refit.
 */
public class Mesh {
	public static final int POSITION = 1;

	public static final int COLOR = 4;

	public static final int TEXCOORD = 8;

	public enum PrimitiveType {
		TRIANGLE_STRIP(GLES20.GL_TRIANGLE_STRIP), LINES(GLES20.GL_LINES), LINE_STRIP(GLES20.GL_LINE_STRIP);

		private final int glMode;

		PrimitiveType(int glMode) {
			this.glMode = glMode;
		}

		public int getGlMode() {
			return glMode;
		}
	}

	private final int vertexCount;

	private final PrimitiveType primitiveType;

	private final FloatData vertexData;

	private FloatData colorData;

	private FloatData texCoordData;

	private HitTester bounds;

	private boolean boundsDirty = true;

	public Mesh(int vertexCount, PrimitiveType primitiveType) {
		this.vertexCount = vertexCount;
		this.primitiveType = primitiveType;
		this.vertexData = new FloatData(vertexCount, 3);
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public PrimitiveType getPrimitiveType() {
		return primitiveType;
	}

	public boolean isIndexed() {
		return false;
	}

	public boolean hasAttribute(int attribute) {
		switch (attribute) {
		case POSITION:
			return true;
		case COLOR:
			return colorData != null;
		case TEXCOORD:
			return texCoordData != null;
		default:
			return false;
		}
	}

	public boolean hasTexCoords(int unit) {
		return unit == 0 && texCoordData != null;
	}

	/** The attributes are kept in separate buffers, never interleaved. */
	public boolean hasInterleavedData() {
		return false;
	}

	public BufferData getInterleavedData() {
		return null;
	}

	public FloatData getVertexData() {
		return vertexData;
	}

	public int getVertexOffset() {
		return 0;
	}

	public int getVertexTupleSize() {
		return 3;
	}

	/** No mesh of the engine carries normals; the renderer binds them only when present. */
	public FloatData getNormalData() {
		return null;
	}

	public int getNormalOffset() {
		return 0;
	}

	public int getNormalTupleSize() {
		return 3;
	}

	public FloatData getColorData() {
		return colorData;
	}

	public int getColorOffset() {
		return 0;
	}

	public int getColorTupleSize() {
		return 4;
	}

	public FloatData getTexCoordData(int unit) {
		return unit == 0 ? texCoordData : null;
	}

	public int getTexCoordOffset(int unit) {
		return 0;
	}

	public void setVertex(int index, float x, float y, float z) {
		vertexData.put(index, x, y, z);
		boundsDirty = true;
	}

	public void setVertex(int index, Vector3Ref v) {
		setVertex(index, v.getX(), v.getY(), v.getZ());
	}

	public void getVertex(int index, Vector3Ref out) {
		out.set(vertexData.get(index, 0), vertexData.get(index, 1), vertexData.get(index, 2));
	}

	public void setColor(int index, Color color) {
		if (colorData == null) {
			colorData = new FloatData(vertexCount, 4);
		}
		colorData.put(index, color.r, color.g, color.b, color.a);
	}

	/** Only unit 0 is drawn with. */
	public void setTexCoord(int unit, int index, Vector2 uv) {
		if (unit != 0) {
			throw new IllegalArgumentException("texture unit " + unit);
		}
		if (texCoordData == null) {
			texCoordData = new FloatData(vertexCount, 2);
		}
		texCoordData.put(index, uv.getX(), uv.getY());
	}

	public HitTester getBounds() {
		return bounds;
	}

	public void setBounds(HitTester bounds) {
		this.bounds = bounds;
		boundsDirty = false;
	}

	/** True when no bounds were given yet or a position changed since. */
	public boolean needsBounds() {
		return bounds == null || boundsDirty;
	}
}
